/*
 * Loads the users who can be @-mentioned in the forum from URLConst.FORUM_VIP_LIST and hands the
 * list to AtListener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.forum.ForumAtResponse;

import java.util.List;

/**
 * 论坛可@的用户列表
 */
public class ForumAtListController extends Controller<ForumAtListController.AtListener>
{
    public ForumAtListController(Context context)
    {
        super(context);
    }

    public void loadVips(BaseRequest req, boolean cacheable)
    {
        TimeTagTask task = new TimeTagTask();
        // load2List is given the element class ForumAtResponse because the task returns a List;
        // caching follows the caller's flag.
        task.load2List(req, ForumAtResponse.class, cacheable);
    }

    public interface AtListener
    {
        void onLoadAtList(List<ForumAtResponse> out);
    }

    private class TimeTagTask extends RequestObjectTask<BaseRequest, List<ForumAtResponse>>
    {

        @Override
        public URLConst.Url getUrl()
        {
            return URLConst.FORUM_VIP_LIST;
        }

        @Override
        public void onSuccess(List<ForumAtResponse> out, boolean isFromCache)
        {
            // The listener gets only the list; whether it came from cache is dropped here.
            mListener.onLoadAtList(out);
        }

        @Override
        public void onError(NetworkError error)
        {
        }

    }

}
