/*
 * Loads a list of ForumListResponse items from MY_FORUM_LIST and reports it to a MyForumListener.
 * loadDetail creates a MyForumTask per call; the task names the endpoint and maps success to
 * onLoadSuccess and failure to onLoadFailure.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.user.MyForumRequest;

import java.util.List;

public class MyForumController extends Controller<MyForumController.MyForumListener>{

	public MyForumController(Context context) {
		super(context);
	}
	
	public interface MyForumListener {
		void onLoadSuccess(List<ForumListResponse> forum);
		void onLoadFailure(NetworkError error);
	}

	/**
	 * load2List is given the element class ForumListResponse, while the task's output type is the
	 * whole List, and that List is what onSuccess receives.
	 */
	public void loadDetail(MyForumRequest req, boolean needCache) {
		MyForumTask task = new MyForumTask();
		task.load2List(req, ForumListResponse.class, needCache);
	}

	private class MyForumTask extends RequestObjectTask<MyForumRequest, List<ForumListResponse>> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.MY_FORUM_LIST;
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadFailure(error);
		}

		@Override
		public void onSuccess(List<ForumListResponse> out, boolean fromCache) {
			mListener.onLoadSuccess(out);
		}

	}

}
