/*
 * Sends a BaseRequest and reports the BaseResponse or NetworkError to a PostListener through
 * onLoadSuccess and onLoadFailure. load starts a fresh PostTask each time with caching off.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.BaseResponse;

public class WalletTiXianSuccesControler extends Controller<WalletTiXianSuccesControler.PostListener> {
	public WalletTiXianSuccesControler(Context context) {
		super(context);
	}


	public void load(BaseRequest req) {
		PostTask task = new PostTask();
		task.load(req, BaseResponse.class, false);
	}

	private class PostTask extends Controller<PostListener>.RequestObjectTask<BaseRequest, BaseResponse> {

		@Override
		public URLConst.Url getUrl() {
			// Targets the same PERSON_SHARE_SUCCESS address as WalletShareSuccesControler, but
			// with a BaseRequest body instead of a WalletShareRequest.
			return URLConst.PERSON_SHARE_SUCCESS;
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			mListener.onLoadSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadFailure(error);
		}
	}

	public interface PostListener {
		void onLoadSuccess(BaseResponse out);

		void onLoadFailure(NetworkError error);
	}
}
