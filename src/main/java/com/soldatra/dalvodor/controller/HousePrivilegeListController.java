/*
 * Handles three house-privilege requests: a list load, a single-item detail load and an apply
 * submission. Each call builds a fresh private task that names its endpoint and passes the parsed
 * result to the listener inherited from Controller. The list and detail tasks pass the cache flag
 * on, so the caller can tell cached data from live data. The apply task never asks for cache and
 * returns the original request along with the response. The callbacks dereference the inherited
 * listener, so it must be non-null by the time a reply or error arrives.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.house.HousePrivilegeApplyRequest;
import com.soldatra.dalvodor.model.house.HousePrivilegeListRequest;
import com.soldatra.dalvodor.model.house.HousePrivilegeListResponse;
import com.soldatra.dalvodor.model.house.HousePrivilegeRequest;

public class HousePrivilegeListController extends Controller<HousePrivilegeListController.PrivilegeListListener> {
	
	public HousePrivilegeListController(Context context) {
		super(context);
	}
	
	/**
	 * A new task is built per call, so overlapping loads share no task state; needCache goes
	 * straight to load and the reply is parsed as one HousePrivilegeListResponse.
	 */
	public void load(HousePrivilegeListRequest req, boolean needCache) {
		ListTask task = new ListTask();
		task.load(req, HousePrivilegeListResponse.class, needCache);
	}
	
	/**
	 * The detail reply is parsed as the nested HousePrivilege type rather than the list wrapper,
	 * which matches DetailTask's output type and the listener's detail-success argument.
	 */
	public void loadDetail(HousePrivilegeRequest req, boolean needCache) {
		DetailTask task = new DetailTask();
		task.load(req, HousePrivilegeListResponse.HousePrivilege.class, needCache);
	}
	
	/**
	 * Apply always passes false for cache, so a submission's result is never requested from cache.
	 */
	public void apply(HousePrivilegeApplyRequest req) {
		ApplyTask task = new ApplyTask();
		task.load(req, BaseResponse.class, false);
	}
	
	/**
	 * Each operation has its own success and failure pair, so the list, detail and apply results
	 * never share a callback.
	 */
	public interface PrivilegeListListener {
		public void onLoadPrivilegeListSuccess(HousePrivilegeListResponse response, boolean fromCached);
		public void onLoadPrivilegeListFailure(NetworkError error);
		public void onLoadPrivilegeDetailSuccess(HousePrivilegeListResponse.HousePrivilege response, boolean fromCached);
		public void onLoadPrivilegeDetailFailure(NetworkError error);
		public void onApplySuccess(BaseResponse response, HousePrivilegeApplyRequest req);
		public void onApplyFailure(NetworkError error);
	}
	
	private class ListTask extends RequestObjectTask<BaseRequest, HousePrivilegeListResponse> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.House.PRIVILEGE_LIST;
		}

		@Override
		public void onSuccess(HousePrivilegeListResponse out, boolean fromCache) {
			mListener.onLoadPrivilegeListSuccess(out, fromCache);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadPrivilegeListFailure(error);
		}
		
	}

	private class DetailTask extends RequestObjectTask<BaseRequest, HousePrivilegeListResponse.HousePrivilege> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.House.PRIVILEGE_DETAIL;
		}

		@Override
		public void onSuccess(HousePrivilegeListResponse.HousePrivilege out, boolean fromCache) {
			mListener.onLoadPrivilegeDetailSuccess(out, fromCache);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadPrivilegeDetailFailure(error);
		}
		
	}
	
	/**
	 * Unlike the other two tasks, its input type is the concrete apply request, which lets
	 * onSuccess hand the typed request back to the listener.
	 */
	private class ApplyTask extends RequestObjectTask<HousePrivilegeApplyRequest, BaseResponse> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.House.PRIVILEGE_APPLY;
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			// Passing input back tells the listener which apply request succeeded; fromCache is
			// dropped since apply never asks for cache.
			mListener.onApplySuccess(out, input);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onApplyFailure(error);
		}
		
	}
	
}
