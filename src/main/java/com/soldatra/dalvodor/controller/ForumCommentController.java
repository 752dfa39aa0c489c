/*
 * Sends forum comments and uploads the images attached to them. Each outcome goes to the one
 * listener held in the inherited mListener field. Each public call creates a fresh inner task, so
 * one controller can start several posts and uploads, and every task reports through that shared
 * field. A comment post goes to FORUM_COMMENT with caching off, while images go to
 * FORUM_COMMENT_POST_PIC one file per call.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.ab.network.toolbox.VolleyError;
import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.UploadController;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumCommentRequest;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;

import java.io.File;

/**
 * 论坛详情页评论提交
 */
public class ForumCommentController extends
        UploadController<ForumCommentController.PostCommentListener> {
    public ForumCommentController(Context context) {
        super(context);
    }

    /**
     * The cache flag is fixed at false here, unlike the list loaders that let the caller choose.
     */
    public void post(ForumCommentRequest forumCommentRequest) {
        PostTask task = new PostTask();
        task.load(forumCommentRequest, BaseResponse.class, false);
    }

    /**
     * One file per call; the file is handed back in both upload callbacks so a caller sending
     * several images can match each result to its file.
     */
    public void upload(File file) {
        UploadTask task = new UploadTask();
        task.upload(file, ForumPostPicResponse.class);
    }

    private class UploadTask extends
            AbUploadTask<ForumPostPicResponse> {
        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_COMMENT_POST_PIC;
        }

        @Override
        public void onUploadFailure(File file, String msg) {
            mListener.onUploadFailure(file, msg);
        }

        @Override
        public void onUploadSuccess(File file, ForumPostPicResponse response) {
            mListener.onUploadSuccess(file, response);
        }
    }

    private class PostTask extends
    RequestObjectTask<ForumCommentRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_COMMENT;
        }

        @Override
        public void onSuccess(BaseResponse body, boolean cached) {
            // The cached flag is ignored; the listener receives only the parsed BaseResponse.
            mListener.onPostCommentSuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
            mListener.onPostCommentFailure(e);
        }

        /**
         * Overriding this sends server-reported logic errors to the same failure callback as
         * network errors; both are VolleyError subtypes, so the listener can test the class to
         * tell them apart.
         */
        @Override
        public void onLogicError(LogicError e) {
            mListener.onPostCommentFailure(e);
        }

    }

    /**
     * Post results and upload results arrive through separate method pairs, and nothing in this
     * controller sets an order between uploading images and posting the comment.
     */
    public interface PostCommentListener {
        void onPostCommentSuccess(BaseResponse response);

        void onPostCommentFailure(VolleyError error);

        void onUploadFailure(File file, String error);

        void onUploadSuccess(File file, ForumPostPicResponse response);
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
