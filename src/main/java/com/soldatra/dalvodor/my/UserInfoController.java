/*
 * Fetches the current user's profile. load creates a LoadTask, which sends an empty
 * BasePostRequest to user/info through AppController's task machinery. The task passes the
 * resulting UserInfo to the listener's onLoadUserInfoSuccess. UserInfoListener declares only that
 * success callback.
 */
package com.soldatra.dalvodor.my;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.volley.IUrl;

import com.soldatra.dalvodor.model.user.UserInfo;

/**
 * 用户信息控制器
 */

public class UserInfoController extends AppController<UserInfoController.UserInfoListener> {
    public UserInfoController(UserInfoListener listener) {
        super(listener);
    }

    /**
     * 拉取用户信息
     * @param refresh
     */
    public void load(boolean refresh) {
        // Each call builds a fresh task, and the refresh flag goes straight to AppBaseTask.load.
        new LoadTask().load(new BasePostRequest(), refresh);
    }

    private class LoadTask extends AppBaseTask<BaseRequest, UserInfo> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("user/info");
        }

        @Override
        public void onSuccess(UserInfo response, boolean toast) {
            // mListener is the listener passed to the constructor and kept by AppController.
            mListener.onLoadUserInfoSuccess(response);
        }
    }

    /**
     * 用户信息监听器
     */
    public static interface UserInfoListener {
        /**
         * 用户信息拉取回调
         * @param info
         */
        void onLoadUserInfoSuccess(UserInfo info);
    }
}
