/*
 * Posts a WalletShareRequest to PERSON_SHARE_SUCCESS and reports to a PostListener. Each post call
 * builds a new PostTask that loads with caching off and expects a single BaseResponse.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.WalletShareRequest;

public class WalletShareSuccesControler extends Controller<WalletShareSuccesControler.PostListener> {
	public WalletShareSuccesControler(Context context) {
		super(context);
	}


	public void post(WalletShareRequest req) {
		PostTask task = new PostTask();
		task.load(req, BaseResponse.class, false);
	}

	private class PostTask extends Controller<PostListener>.RequestObjectTask<WalletShareRequest, BaseResponse> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.PERSON_SHARE_SUCCESS;
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			// Forwards only the response; unlike ZanCaiPostController, the request is not handed
			// back, so callers must keep their own reference if they need it.
			mListener.onShareSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onShareFailure(error);
		}
	}

	public interface PostListener {
		void onShareSuccess(BaseResponse out);

		void onShareFailure(NetworkError error);
	}
}
