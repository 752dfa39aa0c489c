/*
 * Requests a message code and reports either the response or a failure text to a listener. Network
 * failures and logic errors both reach the same failure callback as plain strings.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.user.MessageCodeRequest;
import com.soldatra.dalvodor.model.user.MessageCodeResponse;

public class MessageCodeController extends Controller<MessageCodeController.CodeListener> {

	public MessageCodeController(Context context) {
		super(context);
	}

	public void getCode(MessageCodeRequest code) {
		CodeTask loTask = new CodeTask();
		// Always passes false for cache, so callers cannot ask for a cached code.
		loTask.load(code, MessageCodeResponse.class, false);
	}

	private class CodeTask extends RequestObjectTask<MessageCodeRequest, MessageCodeResponse> {

		@Override
		public void onSuccess(MessageCodeResponse out, boolean fromCache) {
			mListener.onCodeSuccess(out);

		}

		@Override
		public URLConst.Url getUrl() {
			return URLConst.USER_SENDER;
		}

		@Override
		public void onError(NetworkError error) {
			// Network failures are reduced to the error's getMessage text before reaching the
			// listener.
			mListener.onCodeFail(error.getMessage());
		}

		@Override
		public void onLogicError(LogicError lError) {
			// Logic errors send their getDesc text, so the listener receives a string for both
			// kinds of failure through one callback.
			mListener.onCodeFail(lError.getDesc());
		}

	}

	public interface CodeListener {

		public void onCodeSuccess(MessageCodeResponse response);

		public void onCodeFail(String error);

	}

}
