/*
 * Submits user feedback to URLConst.SETTINGS_FEEDBACK and reports either the parsed BaseResponse
 * or a failure through FeedBackListener. No logic-error handler is overridden here, so business
 * failures follow the base task's handling.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.user.FeedBackRequest;

/**
 * 意见反馈
 */
public class FeedBackController extends Controller<FeedBackController.FeedBackListener>
{
    public FeedBackController(Context context)
    {
        super(context);
    }

    /**
     * 意见反馈
     *
     * @param request
     */
    public void feedback(FeedBackRequest request)
    {
        LoadTask task = new LoadTask();
        // Feedback submissions are never cached.
        task.load(request, BaseResponse.class, false);
    }

    public interface FeedBackListener
    {
        void onSuccess(BaseResponse response);

        void onError(String msg);
    }

    private class LoadTask extends RequestObjectTask<FeedBackRequest, BaseResponse>
    {
        @Override
        public URLConst.Url getUrl()
        {
            return URLConst.SETTINGS_FEEDBACK;
        }


        @Override
        public void onSuccess(BaseResponse out, boolean isFromCache)
        {
            mListener.onSuccess(out);
        }

        @Override
        public void onError(NetworkError error)
        {
            // The error itself is dropped and null is passed as the message, so the listener has
            // to supply its own failure text.
            mListener.onError(null);
        }

    }
}
