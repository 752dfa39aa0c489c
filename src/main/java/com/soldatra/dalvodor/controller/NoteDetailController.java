/*
 * Drives a note's detail screen against several endpoints: it loads the detail and a guide list,
 * adds a guide child or a section, and deletes content. Every public method makes a new task
 * subclass whose getUrl picks the endpoint and whose callbacks route to one NoteListener method
 * pair. The three write calls pass false for the cache flag and return the request they sent
 * beside the parsed result, so the listener can relate each result to the request that caused it.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.note.NoteContentDeleteRequest;
import com.soldatra.dalvodor.model.note.NoteDetailRequest;
import com.soldatra.dalvodor.model.note.NoteDetailResponse;
import com.soldatra.dalvodor.model.note.NoteGuideAddRequest;
import com.soldatra.dalvodor.model.note.NoteGuideRequest;
import com.soldatra.dalvodor.model.note.NoteGuideResponse;
import com.soldatra.dalvodor.model.note.NoteSectionAddRequest;

import java.util.List;

/**
 * 笔记章节列表
 */
public class NoteDetailController extends Controller<NoteDetailController.NoteListener> {

	public NoteDetailController(Context context) {
		super(context);
	}

	public void loadDetail(NoteDetailRequest req, boolean needCache) {
		ListTask task = new ListTask();
		task.load(req, NoteDetailResponse.class, needCache);
	}
	
	/**
	 * load2List receives the element class NoteGuideResponse; GuideListTask's output is the List,
	 * which is delivered to onLoadGuideSuccess.
	 */
	public void loadGuideList(NoteGuideRequest req, boolean needCache) {
		GuideListTask task = new GuideListTask();
		task.load2List(req, NoteGuideResponse.class, needCache);
	}
	
	/**
	 * The reply is parsed into the nested NoteDetailResponse.Section.Child type rather than a
	 * whole detail, so the caller gets only that nested object.
	 */
	public void addGuide(NoteGuideAddRequest req) {
		AddGuideTask task = new AddGuideTask();
		task.load(req, NoteDetailResponse.Section.Child.class, false);
	}
	
	/**
	 * Likewise parsed as a single NoteDetailResponse.Section, one level above the child returned
	 * by addGuide.
	 */
	public void addSection(NoteSectionAddRequest req) {
		AddSectionTask task = new AddSectionTask();
		task.load(req, NoteDetailResponse.Section.class, false);
	}
	
	public void deleteContent(NoteContentDeleteRequest req) {
		DeleteContentTask task = new DeleteContentTask();
		task.load(req, BaseResponse.class, false);
	}

	/**
	 * Each of the five operations has its own success and failure method, so a listener must
	 * implement all ten even if it uses only some of the calls.
	 */
	public interface NoteListener {
		void onLoadDetailSuccess(NoteDetailResponse detail);
		void onLoadDetailFailure(NetworkError error);
		void onAddGuideSuccess(NoteDetailResponse.Section.Child section, NoteGuideAddRequest req);
		void onAddGuideFailure(NetworkError error);
		void onAddSectionSuccess(NoteDetailResponse.Section section, NoteSectionAddRequest req);
		void onAddSectionFailure(NetworkError error);
		void onLoadGuideSuccess(List<NoteGuideResponse> list);
		void onLoadGuideFailure(NetworkError error);
		void onDeleteContentSuccess(BaseResponse response, NoteContentDeleteRequest request);
		void onDeleteContentFailure(NetworkError error);
	}

	private class ListTask extends RequestObjectTask<NoteDetailRequest,NoteDetailResponse>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_DETAIL;
		}

		@Override
		public void onSuccess(NoteDetailResponse out, boolean fromCache) {
			mListener.onLoadDetailSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadDetailFailure(error);
		}
	}
	
	private class GuideListTask extends RequestObjectTask<NoteGuideRequest,List<NoteGuideResponse>>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_DETAIL_GUIDE;
		}

		@Override
		public void onSuccess(List<NoteGuideResponse> out, boolean fromCache) {
			mListener.onLoadGuideSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadGuideFailure(error);
		}
	}
	
	private class AddGuideTask extends RequestObjectTask<NoteGuideAddRequest,NoteDetailResponse.Section.Child>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_DETAIL_GUIDE_ADD;
		}

		@Override
		public void onSuccess(NoteDetailResponse.Section.Child out, boolean fromCache) {
			// input is the task's request-typed field, here the NoteGuideAddRequest given to
			// addGuide, passed back beside the parsed child.
			mListener.onAddGuideSuccess(out, input);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onAddGuideFailure(error);
		}
	}
	
	private class AddSectionTask extends RequestObjectTask<NoteSectionAddRequest,NoteDetailResponse.Section>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_DETAIL_ADD;
		}

		@Override
		public void onSuccess(NoteDetailResponse.Section out, boolean fromCache) {
			mListener.onAddSectionSuccess(out, input);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onAddSectionFailure(error);
		}
	}
	
	/**
	 * Only a BaseResponse comes back, so the NoteContentDeleteRequest passed along as input is the
	 * listener's only record of what was deleted.
	 */
	private class DeleteContentTask extends RequestObjectTask<NoteContentDeleteRequest,BaseResponse>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.NOTE_DETAIL_DELETE;
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			mListener.onDeleteContentSuccess(out, input);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onDeleteContentFailure(error);
		}
	}

}
