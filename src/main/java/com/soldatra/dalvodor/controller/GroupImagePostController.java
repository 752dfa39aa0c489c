/*
 * Uploads a single image file to the URLConst.FORUM_COMMENT_POST_PIC endpoint and hands the result
 * to the registered PostListener. Each upload call builds a fresh UploadTask, whose callbacks
 * forward to mListener: success passes both the file and the parsed ForumPostPicResponse, and
 * failure passes only the message.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.UploadController;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;

import java.io.File;

public class GroupImagePostController extends UploadController<GroupImagePostController.PostListener> {
    private class UploadTask extends AbUploadTask<ForumPostPicResponse> {
        @Override
        public URLConst.Url getUrl() {
            return URLConst.FORUM_COMMENT_POST_PIC;
        }

        @Override
        public void onUploadFailure(File file, String message) {
            mListener.onUploadFailure(message);
        }

        @Override
        public void onUploadSuccess(File file, ForumPostPicResponse out) {
            mListener.onUploadSuccess(file, out);
        }

    }

    public GroupImagePostController(Context context) {
        super(context);
    }

    public void upload(File file) {
        UploadTask task = new UploadTask();
        // Both callbacks read mListener, so the listener has to be set before upload is called.
        task.upload(file, ForumPostPicResponse.class);
    }

    public interface PostListener {
        void onUploadSuccess(File file, ForumPostPicResponse out);

        void onUploadFailure(String message);
    }

}
