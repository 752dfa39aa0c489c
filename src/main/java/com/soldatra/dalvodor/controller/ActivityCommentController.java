/*
 * Handles two independent calls for activity comments: posting a comment request and uploading a
 * comment image. Each call builds a new task bound to its own URL. Post results go to
 * onPostCommentSuccess or onPostCommentFailure. Upload results come back with the File that was
 * sent, so the listener can match each result to its file. Nothing in this class orders the two
 * calls; any link between an uploaded image and a later comment lives in the request the caller
 * builds.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.ab.network.toolbox.VolleyError;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.UploadController;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ActivityCommentRequest;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;

import java.io.File;

/**
 * 活动评论controller
 */
public class ActivityCommentController extends UploadController<ActivityCommentController.PostCommentListener>
{

    public ActivityCommentController(Context context)
    {
        super(context);
    }

    /**
     * 发布活动的评论
     *
     * @param req
     */
    public void post(ActivityCommentRequest req)
    {
        PostTask task = new PostTask();
        // Posting is never cached, and only a BaseResponse is parsed from the reply.
        task.load(req, BaseResponse.class, false);
    }

    /**
     * 上传评论的图片
     *
     * @param file 评论图片文件
     */
    public void upload(File file)
    {
        UploadTask task = new UploadTask();
        task.upload(file, ForumPostPicResponse.class);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    public interface PostCommentListener
    {
        /**
         * 发布评论成功
         *
         * @param response 返回实体,不需要处理,只需要确定发布已经成功即可
         */
        void onPostCommentSuccess(BaseResponse response);

        /**
         * 发布评论失败
         *
         * @param error
         */
        void onPostCommentFailure(VolleyError error);

        /**
         * 上传图片成功
         *
         * @param file     待上传文件
         * @param response 评论图片上传结果
         */
        void onUploadSuccess(File file, ForumPostPicResponse response);

        /**
         * 上传图片失败
         *
         * @param file 待上传文件
         * @param msg  失败原因(友好提示)
         */
        void onUploadFailure(File file, String msg);
    }

    private class PostTask extends RequestObjectTask<ActivityCommentRequest, BaseResponse>
    {

        private PostTask()
        {
        }

        @Override
        public URLConst.Url getUrl()
        {
            return URLConst.ACTIVITY_COMMENT;
        }

        @Override
        public void onSuccess(BaseResponse out, boolean isFromCache)
        {
            mListener.onPostCommentSuccess(out);
        }

        @Override
        public void onError(NetworkError error)
        {
            // Network and logic failures reach the same callback as a VolleyError; a listener can
            // tell them apart by checking for NetworkError or LogicError.
            mListener.onPostCommentFailure(error);
        }

        @Override
        public void onLogicError(LogicError error)
        {
            // This override does not call super.onLogicError, unlike the logic handlers in the
            // apply and cancel tasks.
            mListener.onPostCommentFailure(error);
        }
    }

    private class UploadTask extends AbUploadTask<ForumPostPicResponse>
    {
        @Override
        public URLConst.Url getUrl()
        {
            return URLConst.ACTIVITY_COMMENT_UPLOAD_PIC;
        }

        @Override
        public void onUploadFailure(File file, String msg)
        {
            mListener.onUploadFailure(file, msg);
        }

        @Override
        public void onUploadSuccess(File file, ForumPostPicResponse out)
        {
            mListener.onUploadSuccess(file, out);
        }

    }
}
