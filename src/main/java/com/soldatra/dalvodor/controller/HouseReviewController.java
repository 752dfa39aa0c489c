/*
 * Loads a house review response for a request and reports it to a listener, with a flag saying
 * whether it came from cache; failures arrive as the raw NetworkError.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseReviewRequest;
import com.soldatra.dalvodor.model.house.HouseReviewResponse;

public class HouseReviewController extends Controller<HouseReviewController.ReviewListListener> {
	
	public HouseReviewController(Context context) {
		super(context);
	}
	
	public void load(HouseReviewRequest req, boolean needCache) {
		ReviewListTask task = new ReviewListTask();
		// Uses load, not load2List, so the reply is parsed as one HouseReviewResponse object
		// rather than a list.
		task.load(req, HouseReviewResponse.class, needCache);
	}
	
	public interface ReviewListListener {
		public void onLoadReviewListSuccess(HouseReviewResponse response, boolean fromCached);
		public void onLoadReviewListFailure(NetworkError error);
	}
	
	private class ReviewListTask extends RequestObjectTask<HouseReviewRequest, HouseReviewResponse> {

		@Override
		public URLConst.Url getUrl() {
			// HouseReviewDetailController uses this same endpoint constant but parses its reply as
			// a list of HouseReviewDetailResponse.
			return URLConst.HOUSE_REVIEW_DETAIL;
		}

		@Override
		public void onSuccess(HouseReviewResponse out, boolean fromCache) {
			mListener.onLoadReviewListSuccess(out, fromCache);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadReviewListFailure(error);
		}
		
	}

}
