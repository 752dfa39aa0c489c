/*
 * Deletes either a forum post or a single comment. Each kind has its own task and endpoint,
 * FORUM_DELETE or FORUM_COMMENT_DELETE, and both take a ForumDelRequest with caching off. Both
 * tasks report to the same two listener methods, deleteForumSuccess and deleteForumFailure, so a
 * listener that starts both kinds of delete has to track for itself which one a callback belongs
 * to.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumDelRequest;

public class ForumDeleteControler extends Controller<ForumDeleteControler.ForumDelListener> {


    public ForumDeleteControler(Context context) {
        super(context);
    }
    public void deleteForum(ForumDelRequest request) {
        DeleteForumTask task = new DeleteForumTask();
        task.load(request, BaseResponse.class, false);
    }
    /**
     * Takes the same request type as deleteForum; only the task, and so the endpoint, differs.
     */
    public void deleteComment(ForumDelRequest request) {
        DeleteForumCommentTask task = new DeleteForumCommentTask();
        task.load(request, BaseResponse.class, false);
    }
    private class DeleteForumTask extends RequestObjectTask<ForumDelRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_DELETE;
        }

        @Override
        public void onSuccess(BaseResponse body, boolean cached) {
            mListener.deleteForumSuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
           mListener.deleteForumFailure(e);
        }

    }
    private class DeleteForumCommentTask extends RequestObjectTask<ForumDelRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_COMMENT_DELETE;
        }

        @Override
        public void onSuccess(BaseResponse body, boolean cached) {
            mListener.deleteForumSuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
            mListener.deleteForumFailure(e);
        }

    }

    public interface ForumDelListener {

        void deleteForumSuccess(BaseResponse result);

        void deleteForumFailure(NetworkError error);
    }
}
