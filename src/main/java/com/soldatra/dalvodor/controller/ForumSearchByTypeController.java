/*
 * Searches forums by type. It sends a ForumSearchRequest to FORUMSEARCHTAG and parses the reply
 * through load2List into a List of ForumSearchResponse, which goes to onLoadTags. The caller
 * chooses whether a cached reply may be used. The listener defines only a success callback, so it
 * is told nothing when a request fails.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumSearchRequest;
import com.soldatra.dalvodor.model.forum.ForumSearchResponse;

import java.util.List;

public class ForumSearchByTypeController extends Controller<ForumSearchByTypeController.SearForumListener> {

    public ForumSearchByTypeController(Context context) {
        super(context);
    }

    public void searchTags(ForumSearchRequest request, boolean cacheable) {
        TimeTagTask task = new TimeTagTask();
        task.load2List(request, ForumSearchResponse.class, cacheable);
    }

    /**
     * Its name matches the task in ForumSearchTagController, but this one targets FORUMSEARCHTAG,
     * not FORUM_SEARCH_TAG.
     */
    private class TimeTagTask extends RequestObjectTask<ForumSearchRequest, List<ForumSearchResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUMSEARCHTAG;
        }

        @Override
        public void onSuccess(List<ForumSearchResponse> body, boolean cached) {
            mListener.onLoadTags(body);
        }

        @Override
        public void onError(NetworkError e) {
        }

    }

    public interface SearForumListener {

        void onLoadTags(List<ForumSearchResponse> result);
    }
}
