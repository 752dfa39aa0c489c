/*
 * Drives three server calls for an activity: loading its detail, loading its comment list, and
 * cancelling an application. Each public method creates a new task. The task's getUrl picks the
 * endpoint, and its callbacks forward to the matching ActivityListener method. For the two loads,
 * the fromCache flag is passed through. The detail and comment loads let the caller choose
 * caching; cancelling never does.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ActivityCancelApplyRequest;
import com.soldatra.dalvodor.model.forum.ActivityCommentListRequest;
import com.soldatra.dalvodor.model.forum.ActivityCommentListResponse;
import com.soldatra.dalvodor.model.forum.ActivityDetailRequest;
import com.soldatra.dalvodor.model.forum.ActivityDetailResponse;

import java.util.List;

/**
 * 活动详情
 */
public class ActivityDetailController extends Controller<ActivityDetailController.ActivityListener> {
    public ActivityDetailController(Context context) {
        super(context);
    }

    /**
     * 请求活动详情
     *
     * @param req       活动请求参数
     * @param cacheable 是否缓存
     */
    public void loadDetail(ActivityDetailRequest req, boolean cacheable) {
        DetailTask task = new DetailTask();
        // Parses one ActivityDetailResponse object; onLoadDetail reports through its fromCache
        // argument whether the result came from cache.
        task.load(req, ActivityDetailResponse.class, cacheable);
    }

    /**
     * 请求活动评论列表
     *
     * @param req       评论列表接口请求参数
     * @param cacheable 是否缓存
     */
    public void loadCommentList(ActivityCommentListRequest req, boolean cacheable) {
        CommentListTask task = new CommentListTask();
        // load2List takes the element class, which matches the task's List output type; plain load
        // is used for single-object results such as the detail.
        task.load2List(req, ActivityCommentListResponse.class, cacheable);
    }

    public void cancelApply(ActivityCancelApplyRequest req) {
        CancelApplyTask task = new CancelApplyTask();
        // Cancellation is never cached, and the reply is parsed only as a BaseResponse.
        task.load(req, BaseResponse.class, false);
    }

    public interface ActivityListener {
        /**
         * 加载活动详情成功
         *
         * @param response 活动详情
         * @param fromCache 是否从缓存加载
         */
        void onLoadDetail(ActivityDetailResponse response, boolean fromCache);

        /**
         * 加载评论列表成功
         *
         * @param out 评论列表
         * @param fromCache 是否缓存加载
         */
        void onLoadCommentList(List<ActivityCommentListResponse> out, boolean fromCache);

        /**
         * 加载评论列表失败
         *
         * @param error
         */
        void onLoadCommentListFailure(NetworkError error);

        /**
         * 取消报名成功
         *
         * @param response
         */
        void onCancelApplySuccess(BaseResponse response);

        /**
         * 取消报名失败
         *
         * @param response
         */
        void onCancelApplyFailure(String response);
    }

    private class DetailTask extends RequestObjectTask<ActivityDetailRequest, ActivityDetailResponse> {
        @Override
        public URLConst.Url getUrl() {
            return URLConst.ACTIVITY_DETAIL;
        }

        @Override
        public void onSuccess(ActivityDetailResponse out, boolean isFromCache) {
            mListener.onLoadDetail(out, isFromCache);
        }

        @Override
        public void onError(NetworkError error) {

        }
    }

    private class CommentListTask extends RequestObjectTask<ActivityCommentListRequest, List<ActivityCommentListResponse>> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.ACTIVITY_COMMENTS_LIST;
        }

        @Override
        public void onSuccess(List<ActivityCommentListResponse> out, boolean isFromCache) {
            mListener.onLoadCommentList(out, isFromCache);
        }

        @Override
        public void onError(NetworkError error) {
            // Comment list failures carry the whole NetworkError, so the listener can use
            // getErrorType or getUserToast.
            mListener.onLoadCommentListFailure(error);
        }
    }

    private class CancelApplyTask extends RequestObjectTask<ActivityCancelApplyRequest, BaseResponse> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.ACTIVITY_APPLY_CANCEL;
        }

        @Override
        public void onSuccess(BaseResponse out, boolean isFromCache) {
            mListener.onCancelApplySuccess(out);
        }

        @Override
        public void onError(NetworkError error) {
            // Network failures pass getMessage(), not the user-facing text that getUserToast would
            // build.
            mListener.onCancelApplyFailure(error.getMessage());
        }

        @Override
        public void onLogicError(LogicError error) {
            // As in the apply task, the base handling runs before the listener gets the server
            // description.
            super.onLogicError(error);
            mListener.onCancelApplyFailure(error.getDesc());
        }
    }
}
