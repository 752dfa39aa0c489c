/*
 * Loads the newest forum list from FORUM_NEWEST, parses it as one ForumNewListResponse object, and
 * forwards success or a NetworkError to the listener. ForumNewestController calls the same
 * endpoint but parses into ForumNewestResponse, so the two differ only in the model the response
 * is mapped onto.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumListRequest;
import com.soldatra.dalvodor.model.forum.ForumNewListResponse;

/**
 * 论坛最新列表
 */
public class ForumListController extends Controller<ForumListController.ForumListLoadListener>{

    public ForumListController(Context context) {
        super(context);
    }

    public void load(ForumListRequest request, boolean cacheable) {
        ForumListTask task = new ForumListTask();
        task.load(request, ForumNewListResponse.class, cacheable);
    }

    private class ForumListTask extends RequestObjectTask<ForumListRequest, ForumNewListResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_NEWEST;
        }

        /**
         * The cached flag is ignored; a cached response and a fresh one reach onLoadSuccess the
         * same way.
         */
        @Override
        public void onSuccess(ForumNewListResponse body, boolean cached) {
            mListener.onLoadSuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
            mListener.onLoadFail(e);
        }
    }

    public interface ForumListLoadListener {
        void onLoadSuccess(ForumNewListResponse result);

        void onLoadFail(NetworkError e);
    }
}
