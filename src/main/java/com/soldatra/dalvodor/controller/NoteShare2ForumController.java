/*
 * Posts a NoteShareRequest to the FORUM_POST endpoint and reports the plain BaseResponse or the
 * NetworkError to a ShareListener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.note.NoteShareRequest;

public class NoteShare2ForumController extends Controller<NoteShare2ForumController.ShareListener> {

	public NoteShare2ForumController(Context context) {
		super(context);
	}

	/**
	 * A fresh PostTask is made per call; the cache flag is always false here, and only the
	 * response, not the request, is returned to the listener.
	 */
	public void post(NoteShareRequest req) {
		PostTask task = new PostTask();
		task.load(req, BaseResponse.class, false);
	}

	public interface ShareListener {
		void onPostSuccess(BaseResponse response);
		void onPostFailure(NetworkError error);
	}

	private class PostTask extends RequestObjectTask<NoteShareRequest,BaseResponse>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.FORUM_POST;
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			mListener.onPostSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onPostFailure(error);
		}
	}

}
