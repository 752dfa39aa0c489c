/*
 * Sends a sign-in request to an address supplied by the caller rather than a fixed constant, then
 * reports to a SigninListener. signin creates a SigninTask, stores the url on it and starts the
 * load. Success carries no data, and network errors pass the NetworkError on.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BasePostRequest;
import com.soldatra.dalvodor.model.BaseResponse;

public class SigninController extends Controller<SigninController.SigninListener> {
	public SigninController(Context context) {
		super(context);
	}


	public void signin(String url, BasePostRequest req) {
		SigninTask task = new SigninTask();
		// Set before load so that the task's url field is filled rather than null when getUrl
		// reads it.
		task.setUrl(url);
		task.load(req, BaseResponse.class, false);
	}

	private class SigninTask extends Controller<SigninListener>.RequestObjectTask<BasePostRequest, BaseResponse> {
		private String url;

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public URLConst.Url getUrl() {
			// The raw string is wrapped as an AbsoluteUrl, and get() turns it into the
			// URLConst.Url the base task expects.
			return new URLConst.AbsoluteUrl(url).get();
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			mListener.onSigninSuccess();
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onSigninFailure(error);
		}
	}

	public interface SigninListener {
		void onSigninSuccess();

		void onSigninFailure(NetworkError error);
	}
}
