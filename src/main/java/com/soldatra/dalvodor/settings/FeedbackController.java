/*
 * Posts a feedback request to the "feedback/add" endpoint and reports the outcome to a
 * FeedbackListener. post starts a PostTask, and that task's success and error callbacks forward to
 * the listener held by the base controller. PostRequest adds a content field to the base post
 * request.
 */
package com.soldatra.dalvodor.settings;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

public class FeedbackController extends AppController<FeedbackController.FeedbackListener> {

    public FeedbackController(FeedbackListener listener) {
        super(listener);
    }


    public void post(BaseRequest request) {
        new PostTask().load(request, false);
    }

    public interface FeedbackListener {

        void onPostSuccess(BaseResponse response);

        void onPostFailure(RestError e);
    }


    public static class PostRequest extends BasePostRequest {
        public String content;
    }

    private class PostTask extends AppBaseTask<BaseRequest, BaseResponse> {
        @Override
        public IUrl getUrl() {
            return new URLConst.Url("feedback/add").post();
        }

        @Override
        public void onSuccess(BaseResponse response, boolean fromCache) {
            mListener.onPostSuccess(response);
        }

        @Override
        public void onError(RestError e) {
            // The base error handling runs first, and only then is the listener told about the
            // failure.
            super.onError(e);
            mListener.onPostFailure(e);
        }
    }


}
