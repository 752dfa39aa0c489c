/*
 * Loads the comment list for a forum post from FORUM_COMMENTS_LIST and hands the parsed list to
 * the listener. loadComments builds a new task per call and uses load2List with the element class,
 * so the body arrives as a List of ForumCommentsResponse rather than a single object. The caller
 * decides whether a cached copy may be used.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.forum.ForumCommentsRequest;
import com.soldatra.dalvodor.model.forum.ForumCommentsResponse;

import java.util.List;

public class ForumCommentListController extends Controller<ForumCommentListController.ForumCommentsListener> {

    public ForumCommentListController(Context context) {
        super(context);
    }

    public void loadComments(ForumCommentsRequest request, boolean cacheable) {
        ForumCommentsTask task = new ForumCommentsTask();
        task.load2List(request, ForumCommentsResponse.class, cacheable);
    }

    private class ForumCommentsTask extends
            RequestObjectTask<ForumCommentsRequest, List<ForumCommentsResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_COMMENTS_LIST;
        }

        @Override
        public void onSuccess(List<ForumCommentsResponse> body, boolean cached) {
            mListener.onLoadCommentsSuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
            mListener.onLoadCommentsFailed(e);
        }

    }

    public interface ForumCommentsListener {

        void onLoadCommentsSuccess(List<ForumCommentsResponse> result);

        void onLoadCommentsFailed(NetworkError error);
    }

}
