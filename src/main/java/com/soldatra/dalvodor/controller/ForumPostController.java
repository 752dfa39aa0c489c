/*
 * Submits a new forum post and uploads its images, reporting both kinds of result to one
 * PostListener held in the inherited mListener field. post sends a ForumPostRequest to FORUM_POST
 * with caching off. upload sends one file to FORUM_POST_PIC and parses the reply as
 * ForumPostPicResponse. The structure matches ForumCommentController; only the endpoints, request
 * type and callback names differ.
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
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;
import com.soldatra.dalvodor.model.forum.ForumPostRequest;

import java.io.File;

/**
 * 提交论坛帖子Controller
 */
public class ForumPostController extends UploadController<ForumPostController.PostListener> {

    public ForumPostController(Context context) {
        super(context);
    }

    public void post(ForumPostRequest forumPostRequest) {
        PostTask task = new PostTask();
        task.load(forumPostRequest, BaseResponse.class, false);
    }

    /**
     * Each call uploads exactly one file with its own task, so several images need several calls.
     */
    public void upload(File file) {
        UploadTask task = new UploadTask();
        task.upload(file, ForumPostPicResponse.class);
    }

    private class UploadTask extends
            AbUploadTask<ForumPostPicResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_POST_PIC;
        }

        /**
         * A failure arrives as a message string rather than an error object, and the file is
         * passed back so the caller knows which upload failed.
         */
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
            RequestObjectTask<ForumPostRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_POST;
        }

        @Override
        public void onSuccess(BaseResponse body, boolean cached) {
            mListener.onPostSuccess(body);
        }

        @Override
        public void onError(NetworkError e) {
            mListener.onPostFailure(e);
        }

        /**
         * Server-reported logic errors share onPostFailure with network errors; both are
         * VolleyError subtypes, so the listener can test the class.
         */
        @Override
        public void onLogicError(LogicError e) {
            mListener.onPostFailure(e);
        }

    }

    public interface PostListener {
        void onPostSuccess(BaseResponse response);

        void onPostFailure(VolleyError error);

        void onUploadFailure(File file, String error);

        void onUploadSuccess(File file, ForumPostPicResponse response);
    }
}
