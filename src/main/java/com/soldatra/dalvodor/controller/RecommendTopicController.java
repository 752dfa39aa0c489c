/*
 * Fetches recommended forum topics as a list of ForumListResponse and delivers them to a
 * TopicListener. load creates a TopicTask per call and reads the body through load2List with the
 * element class. Success passes the list on, and a network error passes the NetworkError on.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.recommend.TopicRequest;

import java.util.List;

public class RecommendTopicController extends Controller<RecommendTopicController.TopicListener> {

	public RecommendTopicController(Context context) {
		super(context);
	}

	public void load(TopicRequest req, boolean needCache) {
		TopicTask task = new TopicTask();
		task.load2List(req, ForumListResponse.class, needCache);
	}

	private class TopicTask extends Controller<TopicListener>.RequestObjectTask<TopicRequest, List<ForumListResponse>> {

		@Override
		public URLConst.Url getUrl() {
			// Shares the GUESS address with RecommendHouseController, so the two differ here only
			// in request type and in the element class passed to load2List.
			return URLConst.GUESS;
		}

		@Override
		public void onSuccess(List<ForumListResponse> out, boolean fromCache) {
			mListener.onLoadSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadFail(error);
		}
	}

	public interface TopicListener {
		void onLoadSuccess(List<ForumListResponse> topics);

		void onLoadFail(NetworkError error);
	}
}
