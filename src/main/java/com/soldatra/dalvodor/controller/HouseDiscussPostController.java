/*
 * Posts a house discussion entry and uploads pictures for it, reporting both to one PostListener.
 * The class extends UploadController, and its upload path uses AbUploadTask next to the usual
 * RequestObjectTask. postDiscuss sends a HouseDiscussPostRequest to URLConst.HOUSE_DISCUSS_POST
 * and expects a plain BaseResponse. upoloadPic sends one File to URLConst.HOUSE_DISCUSS_UPLOAD and
 * parses the reply as ForumPostPicResponse. The two paths run independently and share only the
 * listener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.UploadController;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;
import com.soldatra.dalvodor.model.house.HouseDiscussPostRequest;

import java.io.File;

public class HouseDiscussPostController extends
        UploadController<HouseDiscussPostController.PostListener> {

    private class ListTask extends RequestObjectTask<HouseDiscussPostRequest, BaseResponse> {
        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_DISCUSS_POST;
        }

        @Override
        public void onSuccess(BaseResponse out, boolean fromCache) {
            mListener.onPostSuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onPostFailure(error);
        }
    }

    private class LoadTask extends AbUploadTask<ForumPostPicResponse> {
        @Override
        public URLConst.Url getUrl() {
            return URLConst.HOUSE_DISCUSS_UPLOAD;
        }

        @Override
        public void onUploadFailure(File file, String msg) {
            mListener.onUploadFailure(file, msg);
        }

        @Override
        public void onUploadSuccess(File file, ForumPostPicResponse out) {
            mListener.onUploadSuccess(file, out);
        }
    }

    public HouseDiscussPostController(Context context) {
        super(context);
    }

    public void postDiscuss(HouseDiscussPostRequest req, boolean needCache) {
        ListTask task = new ListTask();
        task.load(req, BaseResponse.class, needCache);
    }

    /**
     * Each call uploads exactly one file with a new task, so call it once per picture.
     */
    public void upoloadPic(File file) {
        LoadTask task = new LoadTask();
        task.upload(file, ForumPostPicResponse.class);
    }

    public interface PostListener {
        void onPostSuccess(BaseResponse response);

        void onPostFailure(final NetworkError error);

        void onUploadSuccess(File file, ForumPostPicResponse response);

        void onUploadFailure(File file, String msg);
    }
}
