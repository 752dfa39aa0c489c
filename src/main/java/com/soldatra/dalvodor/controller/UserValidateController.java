/*
 * Asks the server at URLConst.USERVALIDATE about the current user and passes the parsed is_valid
 * value, or the RestError, to a UserValidateControllerLishiListener. load starts a fresh LoadTask
 * on every call and hands it the caller's cache flag.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.RestError;

public class UserValidateController
        extends
        AppController<UserValidateController.UserValidateControllerLishiListener> {

    public UserValidateController(Context context) {
        super(context);
    }

    /**
     * The cache flag goes straight to the task, so the caller chooses it per call.
     */
    public void load(BaseRequest request, boolean cache) {
        new LoadTask().load(request, Response.class, cache);
    }

    private class LoadTask extends AppBaseTask<BaseRequest, Response> {

        @Override
        public void onSuccess(Response response, boolean cache) {
            mListener.onUserValidateSuccess(response);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.USERVALIDATE;
        }

        @Override
        public void onError(RestError e) {
            mListener.onUserValidateFailure(e);
        }
    }

    public static class Response extends BaseInfo {
        public int is_valid;
    }

    public interface UserValidateControllerLishiListener {

        void onUserValidateSuccess(Response response);

        void onUserValidateFailure(RestError error);

    }

}
