/*
 * Sends a forgotten-password request to URLConst.USER_FORGET, parses the reply as a BaseResponse,
 * and reports success or the whole NetworkError to ForgetPwdListener. No logic-error handler is
 * overridden, so business failures follow the base task's handling.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.user.ForgetPasswordRequest;

/**
 * 忘记密码(获取验证码)
 */
public class ForgetPwdCodeController extends
        Controller<ForgetPwdCodeController.ForgetPwdListener> {
    public ForgetPwdCodeController(Context context) {
        super(context);
    }

    /**
     * 获取验证码
     *
     * @param code
     */
    public void forgetPwd(ForgetPasswordRequest code) {
        ForgetTask task = new ForgetTask();
        // The request is never cached.
        task.load(code, BaseResponse.class, false);
    }

    public interface ForgetPwdListener {
        void onForgetSuccess(BaseResponse response);

        void onForgetFail(NetworkError error);
    }

    private class ForgetTask extends
            RequestObjectTask<ForgetPasswordRequest, BaseResponse> {

        @Override
        public void onSuccess(BaseResponse out, boolean isFromCache) {
            mListener.onForgetSuccess(out);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.USER_FORGET;
        }

        @Override
        public void onError(NetworkError error) {
            // The listener receives the NetworkError itself and chooses the user text, for example
            // with getUserToast.
            mListener.onForgetFail(error);
        }

    }
}
