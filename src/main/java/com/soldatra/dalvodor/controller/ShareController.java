/*
 * Posts a BasePostRequest to the SHARE address with caching off, building a new PostTask for every
 * post call. The task returns the SHARE address from getUrl and expects a BaseResponse body.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BasePostRequest;
import com.soldatra.dalvodor.model.BaseResponse;

public class ShareController extends Controller<ShareController.ShareListener> {
	public ShareController(Context context) {
		super(context);
	}


	public void post(BasePostRequest req) {
		PostTask task = new PostTask();
		// Uses load since a single BaseResponse is expected, not a list.
		task.load(req, BaseResponse.class, false);
	}

	private class PostTask extends Controller<ShareListener>.RequestObjectTask<BasePostRequest, BaseResponse> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.SHARE;
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {

		}

		@Override
		public void onError(NetworkError error) {

		}
	}

	public interface ShareListener {
		void onShareSuccess(BaseResponse out);
	}
}
