/*
 * Sends a logout request and reports either the base response or the network error to a listener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.user.LogoutRequest;

public class LogoutController extends Controller<LogoutController.LogoutListener> {

	public LogoutController(Context context) {
		super(context);
	}

	public void postLogout(LogoutRequest req, boolean needCache) {
		MyPointTask task = new MyPointTask();
		// needCache is passed through to load, and the reply is parsed as a plain BaseResponse.
		task.load(req, BaseResponse.class, needCache);
	}

	/**
	 * Declared public, unlike the private task classes in the other controllers, so code outside
	 * this controller can name the type.
	 */
	public class MyPointTask extends RequestObjectTask<LogoutRequest, BaseResponse> {

		@Override
		public void onLogicError(LogicError lError) {
		}

		@Override
		public URLConst.Url getUrl() {
			return URLConst.USER_LOGOUT;
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			// fromCache is dropped, so only the response reaches the listener.
			mListener.onLogoutSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLogoutFaile(error);
		}

	}

	public interface LogoutListener {

		public void onLogoutSuccess(BaseResponse response);

		public void onLogoutFaile(NetworkError error);
	}

}
