/*
 * Requests the MY_COMMENT_LIST endpoint and relays the result to a CommentListener: loadDetail
 * builds a MyCommentTask, which names the endpoint, parses the reply as a MyCommentResponse and
 * routes success to onLoadSuccess and failure to onLoadFail.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.user.MyCommentRequest;
import com.soldatra.dalvodor.model.user.MyCommentResponse;

public class MyCommentController extends Controller<MyCommentController.CommentListener>{

	public MyCommentController(Context context) {
		super(context);
	}
	
	public interface CommentListener {
		void onLoadSuccess(MyCommentResponse response);
		void onLoadFail(NetworkError error);
	}

	/**
	 * A new task is made per call, so overlapping loads share no task state; needCache is passed
	 * straight through to the inherited load.
	 */
	public void loadDetail(MyCommentRequest req, boolean needCache) {
		MyCommentTask task = new MyCommentTask();
		task.load(req, MyCommentResponse.class, needCache);
	}

	private class MyCommentTask extends RequestObjectTask<MyCommentRequest, MyCommentResponse> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.MY_COMMENT_LIST;
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadFail(error);
		}

		@Override
		public void onSuccess(MyCommentResponse out, boolean fromCache) {
			mListener.onLoadSuccess(out);
		}

	}

}
