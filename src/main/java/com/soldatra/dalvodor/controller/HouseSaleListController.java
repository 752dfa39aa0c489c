/*
 * Loads a house-sale list and a single sale's detail. Each call uses its own fresh task, which
 * names its endpoint and passes the parsed result to the listener with a from-cache flag. The
 * listener declares no separate detail-failure method, so both tasks report errors through the
 * list-failure callback.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.house.HouseSaleListRequest;
import com.soldatra.dalvodor.model.house.HouseSaleListResponse;
import com.soldatra.dalvodor.model.house.HouseSaleRequest;

public class HouseSaleListController extends Controller<HouseSaleListController.SaleListListener> {
	
	public HouseSaleListController(Context context) {
		super(context);
	}
	
	public void load(HouseSaleListRequest req, boolean needCache) {
		ListTask task = new ListTask();
		// Parsed as one HouseSaleListResponse object; needCache is passed straight to load.
		task.load(req, HouseSaleListResponse.class, needCache);
	}
	
	public void loadDetail(HouseSaleRequest req, boolean needCache) {
		DetailTask task = new DetailTask();
		// The detail reply is parsed as the nested HouseSale type, which is DetailTask's output
		// type and the listener's detail-success argument.
		task.load(req, HouseSaleListResponse.HouseSale.class, needCache);
	}
	
	public interface SaleListListener {
		public void onLoadSaleListSuccess(HouseSaleListResponse response, boolean fromCached);
		public void onLoadSaleListFailure(NetworkError error);
		/**
		 * There is no detail-failure callback; DetailTask routes its errors to
		 * onLoadSaleListFailure instead.
		 */
		public void onLoadSaleDetailSuccess(HouseSaleListResponse.HouseSale response, boolean fromCached);
	}
	
	private class ListTask extends RequestObjectTask<BaseRequest, HouseSaleListResponse> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.House.SALE_LIST;
		}

		@Override
		public void onSuccess(HouseSaleListResponse out, boolean fromCache) {
			mListener.onLoadSaleListSuccess(out, fromCache);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadSaleListFailure(error);
		}
		
	}
	
	private class DetailTask extends RequestObjectTask<BaseRequest, HouseSaleListResponse.HouseSale> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.House.SALE_DETAIL;
		}

		@Override
		public void onSuccess(HouseSaleListResponse.HouseSale out, boolean fromCache) {
			mListener.onLoadSaleDetailSuccess(out, fromCache);
		}

		@Override
		public void onError(NetworkError error) {
			// Detail errors go to the list-failure callback, so a listener that shows list errors
			// will also see detail errors there, with no way to tell them apart from the call
			// itself.
			mListener.onLoadSaleListFailure(error);
		}
		
	}
	

}
