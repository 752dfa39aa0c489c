/*
 * Fetches a NewsResponse from the ARTICLE endpoint and passes it, together with the flag the task
 * supplies beside it, to a NewsListener; failures go to onLoadFail.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.news.NewsRequest;
import com.soldatra.dalvodor.model.news.NewsResponse;

/**
 * @Description: 资讯列表
 */
public class NewsController extends Controller<NewsController.NewsListener> {

	public NewsController(Context context) {
		super(context);
	}
	
	public interface NewsListener {
		void onLoadSuccess(NewsResponse out, boolean isHit);
		void onLoadFail(NetworkError error);
	}
	
	public void loadData(NewsRequest req, boolean needCache) {
		NewsTask task = new NewsTask();
		task.load(req, NewsResponse.class, needCache);
	}

	private class NewsTask extends RequestObjectTask<NewsRequest, NewsResponse>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.ARTICLE;
		}

		/**
		 * Unlike the sibling controllers, which drop it, the second argument (named fromCache in
		 * the other tasks) is forwarded as isHit so the listener can act on it.
		 */
		@Override
		public void onSuccess(NewsResponse out, boolean isHit) {
			mListener.onLoadSuccess(out, isHit);
		}

		@Override
		public void onError(final NetworkError error) {
			mListener.onLoadFail(error);
		}
		
	}
}
