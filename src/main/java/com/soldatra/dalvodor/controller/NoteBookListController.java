/*
 * Loads lists of NoteBookResponse from either NOTE_LIST or NOTE_OTHER_LIST, with one task class
 * per endpoint. Both tasks report through the same two NoteListListener callbacks, so a callback
 * alone does not show which of the two loads produced a result; callers that issue both at once
 * must track that themselves.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.note.NoteBookRequest;
import com.soldatra.dalvodor.model.note.NoteBookResponse;

import java.util.List;

public class NoteBookListController extends Controller<NoteBookListController.NoteListListener> {

	public NoteBookListController(Context context) {
		super(context);
	}

	/**
	 * Each call creates its own task and passes the element class to load2List; the task's output
	 * is the List of those elements.
	 */
	public void loadNoteList(NoteBookRequest req, boolean needCache) {
		ListTask task = new ListTask();
		task.load2List(req, NoteBookResponse.class, needCache);
	}
	
	public void loadOtherNoteList(NoteBookRequest req, boolean needCache) {
		OtherListTask task = new OtherListTask();
		task.load2List(req, NoteBookResponse.class, needCache);
	}

	public interface NoteListListener {
		void onLoadNoteListSuccess(List<NoteBookResponse> list);
		void onLoadNoteListFailure(NetworkError error);
	}

	private class ListTask extends RequestObjectTask<NoteBookRequest,List<NoteBookResponse>>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_LIST;
		}

		@Override
		public void onSuccess(List<NoteBookResponse> out, boolean fromCache) {
			mListener.onLoadNoteListSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadNoteListFailure(error);
		}
	}
	
	/**
	 * Identical to ListTask except for the endpoint it returns.
	 */
	private class OtherListTask extends RequestObjectTask<NoteBookRequest,List<NoteBookResponse>>{
		
		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_OTHER_LIST;
		}
		
		@Override
		public void onSuccess(List<NoteBookResponse> out, boolean fromCache) {
			mListener.onLoadNoteListSuccess(out);
		}
		
		@Override
		public void onError(NetworkError error) {
			mListener.onLoadNoteListFailure(error);
		}
	}

}
