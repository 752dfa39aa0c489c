/*
 * Sends a NoteBookDeleteRequest to NOTE_DELETE and reports back through a DeleteListener; on
 * success the original request is returned beside the BaseResponse so the caller knows which
 * request succeeded.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.note.NoteBookDeleteRequest;

public class NoteBookDeleteController extends Controller<NoteBookDeleteController.DeleteListener> {

	public NoteBookDeleteController(Context context) {
		super(context);
	}

	/**
	 * The cache flag is fixed at false for this request, so the caller has no say in it.
	 */
	public void delete(NoteBookDeleteRequest req) {
		LoadTask task = new LoadTask();
		task.load(req, BaseResponse.class, false);
	}

	public interface DeleteListener {
		void onDeleteSuccess(BaseResponse response, NoteBookDeleteRequest request);
		void onDeleteFailure(NetworkError error);
	}

	private class LoadTask extends RequestObjectTask<NoteBookDeleteRequest,BaseResponse>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_DELETE;
		}

		/**
		 * input is the request-typed field of the base task, handed back so the listener can match
		 * the response to the delete it sent.
		 */
		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			mListener.onDeleteSuccess(out, input);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onDeleteFailure(error);
		}
	}

}
