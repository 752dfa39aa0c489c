/*
 * Fetches house rate entries as a list and passes them, or the raw network error, to the
 * registered listener; the cache flag is not passed on.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.house.HouseRateResponse;

import java.util.List;

public class HouseRateController extends Controller<HouseRateController.HouseRateListener>{

	public HouseRateController(Context context) {
		super(context);
	}
	
	public void loadRate(BaseRequest req, boolean needCache){
		HouseRateTask task = new HouseRateTask();
		// needCache is passed through, and load2List with the element class yields a List of
		// HouseRateResponse, the task's output type.
		task.load2List(req, HouseRateResponse.class, needCache);
	}
	
	
	private class HouseRateTask extends RequestObjectTask<BaseRequest, List<HouseRateResponse>> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.HOUSERATE;
		}

		@Override
		public void onSuccess(List<HouseRateResponse> out, boolean fromCache) {
			// Only the list is forwarded, and whether it came from cache is dropped here.
			mListener.onRateSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onRateFail(error);
		}
		
	}
	

	public interface HouseRateListener {
		public void onRateSuccess(List<HouseRateResponse> response);
		public void onRateFail(NetworkError error);
	}
	
	
}
