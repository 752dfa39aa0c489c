/*
 * Sends an activity application to URLConst.ACTIVITY_APPLY and reports the outcome to the
 * registered ApplyListener. On success the parsed BaseResponse is passed on. Both kinds of failure
 * collapse into one string callback: network errors carry the error message, and logic errors
 * carry the server's description.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ActivityApplyRequest;

public class ActivityApplyController extends Controller<ActivityApplyController.ApplyListener>
{
    public ActivityApplyController(Context context)
    {
        super(context);
    }

    public void apply(ActivityApplyRequest req)
    {
        ApplyTask task = new ApplyTask();
        // Each call creates a new task; the response is parsed as BaseResponse, and false is
        // passed as the cacheable flag.
        task.load(req, BaseResponse.class, false);
    }

    public interface ApplyListener
    {
        void onApplySuccess(BaseResponse response);

        void onApplyFailure(String response);
    }

    private class ApplyTask extends RequestObjectTask<ActivityApplyRequest, BaseResponse>
    {

        private ApplyTask()
        {
        }

        @Override
        public URLConst.Url getUrl()
        {
            return URLConst.ACTIVITY_APPLY;
        }

        @Override
        public void onSuccess(BaseResponse out, boolean isFromCache)
        {
            mListener.onApplySuccess(out);
        }

        @Override
        public void onError(NetworkError error)
        {
            mListener.onApplyFailure(error.getMessage());
        }

        @Override
        public void onLogicError(LogicError error)
        {
            // The base handling runs first, and only then is the listener given the description.
            super.onLogicError(error);
            mListener.onApplyFailure(error.getDesc());
        }
    }
}
