/*
 * Fetches the forum's newest-information feed from FORUM_NEWEST and maps it onto
 * ForumNewestResponse. It mirrors ForumListController, which calls the same endpoint with the same
 * ForumListRequest but parses into ForumNewListResponse, so changing one does not change the
 * other. Each load builds a fresh task and passes the caller's cacheable flag through.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumListRequest;
import com.soldatra.dalvodor.model.forum.ForumNewestResponse;

/**
 * 获取论坛最新信息流
 */
public class ForumNewestController extends Controller<ForumNewestController.ForumNewestListLoadListener> {

    public ForumNewestController(Context context) {
        super(context);
    }

    public void load(ForumListRequest request, boolean cacheable) {
        ForumListTask task = new ForumListTask();
        task.load(request, ForumNewestResponse.class, cacheable);
    }

    /**
     * Shares its name with the task in ForumListController, but as a private inner class it is a
     * separate type.
     */
    private class ForumListTask extends RequestObjectTask<ForumListRequest, ForumNewestResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_NEWEST;
        }

        @Override
        public void onSuccess(ForumNewestResponse body, boolean cached) {
            mListener.onLoadForumListSuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
            mListener.onLoadForumListFail(e);
        }
    }

    public interface ForumNewestListLoadListener {
        void onLoadForumListSuccess(ForumNewestResponse result);

        void onLoadForumListFail(NetworkError e);
    }
}
