/*
 * Loads the list of activities from URLConst.ACTIVITY_LIST and hands it to the
 * ActivityListListener, together with a flag saying whether it came from cache.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ActivityListRequest;
import com.soldatra.dalvodor.model.forum.ActivityListResponse;

import java.util.List;

public class ActivityListControler extends Controller<ActivityListControler.ActivityListListener>
{
    public ActivityListControler(Context context)
    {
        super(context);
    }

    public void loadActivityList(ActivityListRequest req, boolean cacheable)
    {
        ActivityListTask task = new ActivityListTask();
        // The element class goes to load2List because the task's result is a
        // List<ActivityListResponse>; caching follows the caller's cacheable flag.
        task.load2List(req, ActivityListResponse.class, cacheable);
    }

    public interface ActivityListListener
    {

        void onLoadActivityList(List<ActivityListResponse> out, boolean isFromCache);
    }

    private class ActivityListTask extends RequestObjectTask<ActivityListRequest, List<ActivityListResponse>>
    {

        @Override
        public URLConst.Url getUrl()
        {
            return URLConst.ACTIVITY_LIST;
        }

        @Override
        public void onSuccess(List<ActivityListResponse> out, boolean isFromCache)
        {
            // isFromCache is forwarded so the listener can treat cached and fresh lists
            // differently.
            mListener.onLoadActivityList(out, isFromCache);
        }

        @Override
        public void onError(NetworkError error)
        {

        }

    }

}
