/*
 * Creates and edits notebooks and uploads pictures for them, with all results reported through a
 * single EditListener. add and edit each start a RequestObjectTask against NOTE_ADD or NOTE_EDIT,
 * and upoloadPic starts an AbUploadTask from the upload-capable base against NOTE_UPLOAD. Each
 * operation has its own pair of success and failure callbacks, so one listener serves all three
 * without telling them apart by type.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.UploadController;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;
import com.soldatra.dalvodor.model.note.NoteBookAddRequest;
import com.soldatra.dalvodor.model.note.NoteBookBookEditRequest;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.model.note.NoteUploadResponse;

import java.io.File;

public class NoteBookEditController extends UploadController<NoteBookEditController.EditListener>{

	public NoteBookEditController(Context context) {
		super(context);
	}

	/**
	 * add parses the reply as a NoteBookResponse, while edit expects only a BaseResponse; both
	 * pass false for the cache flag.
	 */
	public void add(NoteBookAddRequest req) {
		LoadTask task = new LoadTask();
		task.load(req, NoteBookResponse.class, false);
	}

	public void edit(NoteBookBookEditRequest req) {
		EditTask task = new EditTask();
		task.load(req, BaseResponse.class, false);
	}

	/**
	 * The File given here comes back in both upload callbacks, letting the listener tell which of
	 * several pending uploads finished.
	 */
	public void upoloadPic(File file) {
		UploadTask task = new UploadTask();
		task.upload(file, NoteUploadResponse.class);
	}

	public interface EditListener {
		void onAddSuccess(NoteBookResponse response);
		void onAddFailure(NetworkError error);
		void onEditSuccess(BaseResponse response);
		void onEditFailure(NetworkError error);
		void onUploadSuccess(File file, ForumPostPicResponse response);
		void onUploadFailure(File file, String msg);
	}

	private class LoadTask extends RequestObjectTask<NoteBookAddRequest,NoteBookResponse>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_ADD;
		}

		@Override
		public void onSuccess(NoteBookResponse out, boolean fromCache) {
			mListener.onAddSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onAddFailure(error);
		}
	}

	private class EditTask extends RequestObjectTask<NoteBookBookEditRequest,BaseResponse>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_EDIT;
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			mListener.onEditSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onEditFailure(error);
		}
	}

	private class UploadTask extends AbUploadTask<NoteUploadResponse> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_UPLOAD;
		}

		@Override
		public void onUploadFailure(File file, String msg) {
			mListener.onUploadFailure(file, msg);
		}

		/**
		 * The parsed NoteUploadResponse reaches the listener typed as ForumPostPicResponse, so it
		 * must stay assignable to that type for this call to compile.
		 */
		@Override
		public void onUploadSuccess(File file, NoteUploadResponse out) {
			mListener.onUploadSuccess(file, out);
		}

	}

}
