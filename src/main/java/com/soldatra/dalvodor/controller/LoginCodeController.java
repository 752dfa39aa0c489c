/*
 * Requests a phone captcha by POSTing to "user/phone/captcha" and returns the hash and salt fields
 * of the reply to a LoginCodeListener. Each getCode call starts its own CodeTask with false as the
 * cache argument. The task forwards either the parsed CodeResponse or the RestError to the
 * listener.
 */
package com.soldatra.dalvodor.controller;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.model.user.LoginCodeRequest;

public class LoginCodeController extends AppController<LoginCodeController.LoginCodeListener> {

    public LoginCodeController(LoginCodeListener listener) {
        super(listener);
    }

    public void getCode(LoginCodeRequest request) {
        new CodeTask().load(request, CodeResponse.class, false);
    }

    /**
     * Builds the request from the phone number alone. Unlike the other overload, it does not go
     * through getCode(LoginCodeRequest) but creates the task itself with the same arguments.
     */
    public void getCode(String phone) {
        LoginCodeRequest request = new LoginCodeRequest();
        request.phone = phone;
        new CodeTask().load(request, CodeResponse.class, false);
    }

    private class CodeTask extends AppBaseTask<LoginCodeRequest, CodeResponse> {

        @Override
        public void onSuccess(CodeResponse response, boolean cache) {
            mListener.onLoginCodeSuccess(response);
        }

        @Override
        public URLConst.Url getUrl() {
            return new URLConst.Url("user/phone/captcha").post();
        }


        @Override
        public void onError(RestError e) {
            mListener.onLoginCodeFail(e);
        }
    }

    public static class CodeResponse extends BaseInfo {
        public String hash;
        public String salt;
    }

    public interface LoginCodeListener {

        void onLoginCodeSuccess(CodeResponse response);

        void onLoginCodeFail(RestError error);
    }
}
