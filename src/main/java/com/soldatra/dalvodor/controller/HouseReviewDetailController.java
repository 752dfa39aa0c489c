/*
 * Loads house review details as a list from the HOUSE_REVIEW_DETAIL endpoint and passes them to a
 * listener, dropping the cache flag; errors arrive as NetworkError.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseReviewDetailRequest;
import com.soldatra.dalvodor.model.house.HouseReviewDetailResponse;

import java.util.List;

public class HouseReviewDetailController extends
        Controller<HouseReviewDetailController.ReviewDetailListener> {

    public HouseReviewDetailController(Context context) {
        super(context);
    }

    public void load(HouseReviewDetailRequest req, boolean needCache) {
        ReviewListTask task = new ReviewListTask();
        // load2List with HouseReviewDetailResponse.class makes the result a List of that type,
        // which matches both the task's output type and the listener's success argument.
        task.load2List(req, HouseReviewDetailResponse.class, needCache);
    }

    public interface ReviewDetailListener {
        public void onLoadReviewListSuccess(List<HouseReviewDetailResponse> response);

        public void onLoadReviewListFailure(NetworkError error);
    }

    /**
     * Shares its name with HouseReviewController's task but is a separate class; both are private
     * inner classes, so neither is visible outside its own controller.
     */
    private class ReviewListTask extends
            RequestObjectTask<HouseReviewDetailRequest, List<HouseReviewDetailResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_REVIEW_DETAIL;
        }

        @Override
        public void onSuccess(List<HouseReviewDetailResponse> out, boolean fromCache) {
            // fromCache is not passed on, so callers treat cached and fresh lists alike.
            mListener.onLoadReviewListSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onLoadReviewListFailure(error);
        }

    }

}
