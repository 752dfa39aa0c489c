/*
 * Registers an account at USER_REG and reports plain success or a failure message to a
 * RegListener. Both failure kinds are turned into strings: getMessage for network errors, getDesc
 * for logic errors.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.user.RegisterRequest;

/**
 * 注册接口
 */

public class UserRegController extends Controller<UserRegController.RegListener> {

    public UserRegController(Context context) {
        super(context);
    }


    public void reg(RegisterRequest req) {
        // No response class is passed and the output type is Void, so success carries no data and
        // the listener only learns that the call worked.
        new RegTask().load(req, null, false);
    }

    private class RegTask extends Controller<RegListener>.RequestObjectTask<RegisterRequest, Void> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.USER_REG;
        }

        @Override
        public void onSuccess(Void out, boolean fromCache) {
            mListener.onRegSuccess();
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onRegFail(error.getMessage());
        }

        @Override
        public void onLogicError(LogicError error) {
            mListener.onRegFail(error.getDesc());
        }
    }

    public interface RegListener {
        void onRegSuccess();

        void onRegFail(String message);
    }
}
