/*
 * Supports writing note content: it loads quick-language entries, adds or edits a content item and
 * uploads a picture, with results relayed to one PostListener. Request calls use RequestObjectTask
 * subclasses, and the picture goes through AbUploadTask from the upload-capable base. Add and edit
 * both parse the reply as a NoteDetailResponse.Section.Child and return the sent request with it.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.UploadController;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;
import com.soldatra.dalvodor.model.note.NoteContentAddRequest;
import com.soldatra.dalvodor.model.note.NoteDetailResponse;
import com.soldatra.dalvodor.model.note.NoteSectionAddRequest;
import com.soldatra.dalvodor.model.note.QuickLangRequest;
import com.soldatra.dalvodor.model.note.QuickLangResponse;

import java.io.File;
import java.util.List;

public class NotePostController extends UploadController<NotePostController.PostListener> {

	public NotePostController(Context context) {
		super(context);
	}
	
	/**
	 * GuideListTask here targets NOTE_DETAIL_QUICK_LANG and yields a List of QuickLangResponse;
	 * load2List receives only the element class.
	 */
	public void loadQuickLang(QuickLangRequest req, boolean needCache) {
		GuideListTask task = new GuideListTask();
		task.load2List(req, QuickLangResponse.class, needCache);
	}
	
	/**
	 * addContent and editContent take the same request type and differ only in the task they
	 * start, so the endpoint alone separates an add from an edit; the cache flag is fixed at false
	 * for both.
	 */
	public void addContent(NoteContentAddRequest req) {
		AddContentTask task = new AddContentTask();
		task.load(req, NoteDetailResponse.Section.Child.class, false);
	}
	
	public void editContent(NoteContentAddRequest req) {
		EditContentTask task = new EditContentTask();
		task.load(req, NoteDetailResponse.Section.Child.class, false);
	}
	
	/**
	 * The upload reply is parsed as ForumPostPicResponse, and the File comes back in both
	 * callbacks so the listener can match results to files.
	 */
	public void upload(File file) {
		UploadTask task = new UploadTask();
		task.upload(file, ForumPostPicResponse.class);
	}

	public interface PostListener {
		void onAddContentSuccess(NoteDetailResponse.Section.Child section, NoteSectionAddRequest req);
		void onAddContentFailure(NetworkError error);
		void onEditContentSuccess(NoteDetailResponse.Section.Child section, NoteSectionAddRequest req);
		void onEditContentFailure(NetworkError error);
		void onUploadSuccess(File file, ForumPostPicResponse response);
		void onUploadFailure(File file, String msg);
		void onLoadLangSuccess(List<QuickLangResponse> langs);
		void onLoadLangFailure(NetworkError error);
	}
	
	private class GuideListTask extends RequestObjectTask<QuickLangRequest,List<QuickLangResponse>>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_DETAIL_QUICK_LANG;
		}

		@Override
		public void onSuccess(List<QuickLangResponse> out, boolean fromCache) {
			mListener.onLoadLangSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadLangFailure(error);
		}
	}
	
	/**
	 * This task is typed on NoteSectionAddRequest, yet addContent hands it a
	 * NoteContentAddRequest, and EditContentTask passes its NoteContentAddRequest input to a
	 * NoteSectionAddRequest parameter, so NoteContentAddRequest must be assignable to
	 * NoteSectionAddRequest.
	 */
	private class AddContentTask extends RequestObjectTask<NoteSectionAddRequest,NoteDetailResponse.Section.Child>{

		@Override
		public URLConst.Url getUrl() {
			// This is the same endpoint constant NoteDetailController uses to add sections.
			return URLConst.NOTE_DETAIL_ADD;
		}

		@Override
		public void onSuccess(NoteDetailResponse.Section.Child out, boolean fromCache) {
			mListener.onAddContentSuccess(out, input);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onAddContentFailure(error);
		}
	}
	
	private class EditContentTask extends RequestObjectTask<NoteContentAddRequest,NoteDetailResponse.Section.Child>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_DETAIL_EDIT;
		}

		@Override
		public void onSuccess(NoteDetailResponse.Section.Child out, boolean fromCache) {
			mListener.onEditContentSuccess(out, input);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onEditContentFailure(error);
		}
	}
	
	private class UploadTask extends AbUploadTask<ForumPostPicResponse>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_DETAIL_UPLOAD;
		}

		@Override
		public void onUploadFailure(File file, String msg) {
			mListener.onUploadFailure(file, msg);
		}

		@Override
		public void onUploadSuccess(File file, ForumPostPicResponse out) {
			mListener.onUploadSuccess(file, out);
		}
		
	}

}
