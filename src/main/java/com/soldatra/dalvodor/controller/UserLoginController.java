/*
 * Logs a user in at USER_LOGIN and hands the LoginResponse, together with a caller-supplied sty
 * string, to a LoginListener. login records sty on the controller, then starts a new LoginTask
 * with caching off. Network errors go to onFail with the NetworkError, and logic errors go to
 * onLoginFail with their description.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.user.LoginRequest;
import com.soldatra.dalvodor.model.user.LoginResponse;

public class UserLoginController extends Controller<UserLoginController.LoginListener> {
    /**
     * Held on the controller, not the task, so onSuccess reads whatever the latest login call
     * stored; two overlapping logins both report the second value.
     */
    private String sty;

    public UserLoginController(Context context) {
        super(context);
    }

    public void login(LoginRequest request, String sty) {
        this.sty = sty;
        LoginTask loTask = new LoginTask();
        loTask.load(request, LoginResponse.class, false);
    }

    private class LoginTask extends Controller<LoginListener>.RequestObjectTask<LoginRequest, LoginResponse> {
        @Override
        public void onSuccess(LoginResponse out, boolean fromCache) {
            mListener.onLoginSuccess(out, sty);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.USER_LOGIN;
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onFail(error);
        }

        @Override
        public void onLogicError(LogicError error) {
            mListener.onLoginFail(error.getDesc());
        }
    }

    public interface LoginListener {
        void onLoginSuccess(LoginResponse response, String sty);

        void onFail(NetworkError error);

        void onLoginFail(String desc);
    }
}
