/*
 * Posts a ZanCaiRequest to GLOBAL_ZAN_CAI and reports the outcome to a PostListener. Each post
 * call builds a new PostTask with caching off, and a network error is forwarded as the
 * NetworkError.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.ZanCaiRequest;

public class ZanCaiPostController extends Controller<ZanCaiPostController.PostListener> {
	public ZanCaiPostController(Context context) {
		super(context);
	}


	public void post(ZanCaiRequest req) {
		PostTask task = new PostTask();
		task.load(req, BaseResponse.class, false);
	}

	private class PostTask extends Controller<PostListener>.RequestObjectTask<ZanCaiRequest, BaseResponse> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.GLOBAL_ZAN_CAI;
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			// Returns the base task's input with the response, so a listener handling several
			// posts can match each result to its request.
			mListener.onPostSuccess(out, input);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onPostFailure(error);
		}
	}

	public interface PostListener {
		void onPostSuccess(BaseResponse out, ZanCaiRequest input);

		void onPostFailure(NetworkError error);
	}
}
