/*
 * Looks up forum tags by sending a ForumSearchTagRequest to FORUM_SEARCH_TAG. The reply is parsed
 * through load2List into a List of ForumSearchTagResponse, which goes to onLoadTags. The caller's
 * cacheable flag is passed through. TagListener has only a success callback, so nothing tells it
 * when a request fails.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumSearchTagRequest;
import com.soldatra.dalvodor.model.forum.ForumSearchTagResponse;

import java.util.List;

public class ForumSearchTagController extends Controller<ForumSearchTagController.TagListener> {

    public ForumSearchTagController(Context context) {
        super(context);
    }

    public void searchTags(ForumSearchTagRequest request, boolean cacheable) {
        TimeTagTask task = new TimeTagTask();
        task.load2List(request, ForumSearchTagResponse.class, cacheable);
    }

    private class TimeTagTask extends RequestObjectTask<ForumSearchTagRequest, List<ForumSearchTagResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_SEARCH_TAG;
        }

        @Override
        public void onSuccess(List<ForumSearchTagResponse> body, boolean cached) {
            // The cached flag is dropped; a cached list and a fresh one arrive the same way.
            mListener.onLoadTags(body);
        }

        @Override
        public void onError(NetworkError e) {
        }

    }

    public interface TagListener {

        void onLoadTags(List<ForumSearchTagResponse> result);
    }

}
