/*
 * Fetches two lists of forum tags, time tags and hot tags, for a TagListener. Each public load
 * method builds a fresh inner task bound to its own URL constant and asks it to parse the reply as
 * a list of the matching response class. The task's onSuccess then hands the list to mListener,
 * the listener held by the Controller base. TagListener declares only success callbacks, so both
 * onError bodies are empty and a failed request produces no callback.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.forum.ForumHotTagResponse;
import com.soldatra.dalvodor.model.forum.ForumTimeTagResponse;

import java.util.List;

public class ForumTagController extends Controller<ForumTagController.TagListener> {

    private class TimeTagTask extends RequestObjectTask<BaseRequest, List<ForumTimeTagResponse>> {
        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_TIME_TAG;
        }

        @Override
        public void onSuccess(List<ForumTimeTagResponse> out, boolean fromCache) {
            mListener.onLoadTimeTags(out);
        }

        @Override
        public void onError(final NetworkError error) {

        }
    }

    private class HotTagTask extends RequestObjectTask<BaseRequest, List<ForumHotTagResponse>> {
        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_HOT_TAG;
        }

        @Override
        public void onSuccess(List<ForumHotTagResponse> out, boolean fromCache) {
            mListener.onLoadHotTags(out);
        }

        @Override
        public void onError(final NetworkError error) {

        }
    }

    public ForumTagController(Context context) {
        super(context);
    }

    /**
     * needCache is passed straight to load2List, and a new task is made on every call, so
     * overlapping calls each have their own task object.
     */
    public void loadTimeTags(BaseRequest req, boolean needCache) {
        TimeTagTask task = new TimeTagTask();
        task.load2List(req, ForumTimeTagResponse.class, needCache);
    }

    /**
     * Passes the element class rather than List, since the task's result type is a list of
     * ForumHotTagResponse.
     */
    public void loadHotTags(BaseRequest req, boolean needCache) {
        HotTagTask task = new HotTagTask();
        task.load2List(req, ForumHotTagResponse.class, needCache);
    }

    public interface TagListener {
        void onLoadTimeTags(List<ForumTimeTagResponse> tags);

        void onLoadHotTags(List<ForumHotTagResponse> tags);
    }
}
