/*
 * Fetches one forum post's detail from FORUM_DETAIL and passes the parsed ForumDetailResponse to
 * the listener. Each loadDetail call starts a new task. The caller's cacheable flag decides
 * whether a cached response may serve the request, though onSuccess ignores whether it did.
 * Network errors go to onLoadFaild.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumDetailRequest;
import com.soldatra.dalvodor.model.forum.ForumDetailResponse;

/**
 * 论坛详情页
 */
public class ForumDetailController extends Controller<ForumDetailController.ForumDetailListener> {

    public ForumDetailController(Context context) {
        super(context);
    }

    public void loadDetail(ForumDetailRequest detailRequest, boolean cacheable) {
        ForumDetailTask task = new ForumDetailTask();
        task.load(detailRequest, ForumDetailResponse.class, cacheable);
    }

    /**
     * The body is parsed as a single object through load, not load2List, to match a response that
     * describes one post.
     */
    private class ForumDetailTask extends RequestObjectTask<ForumDetailRequest, ForumDetailResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_DETAIL;
        }

        @Override
        public void onSuccess(ForumDetailResponse body, boolean cached) {
            mListener.onLoadSuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
            mListener.onLoadFaild(e);
        }
    }

    public interface ForumDetailListener {

        void onLoadSuccess(ForumDetailResponse result);

        void onLoadFaild(NetworkError error);
    }

}
