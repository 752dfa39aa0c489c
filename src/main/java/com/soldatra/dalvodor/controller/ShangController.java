/*
 * Posts a ShangRequest to the GLOBAL_SHANG address and tells a ShangListener the outcome. Each
 * post call runs a new PostTask with caching off and expects a single BaseResponse.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.ShangRequest;

public class ShangController extends Controller<ShangController.ShangListener> {
	public ShangController(Context context) {
		super(context);
	}


	public void post(ShangRequest req) {
		PostTask task = new PostTask();
		task.load(req, BaseResponse.class, false);
	}

	private class PostTask extends Controller<ShangListener>.RequestObjectTask<ShangRequest, BaseResponse> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.GLOBAL_SHANG;
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			// Passes the base task's input field back beside the response, so the listener can
			// tell which request succeeded when several are in flight.
			mListener.onShangSuccess(out, input);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onShangFailure(error);
		}
	}

	public interface ShangListener {
		void onShangSuccess(BaseResponse out, ShangRequest input);

		void onShangFailure(NetworkError error);
	}
}
