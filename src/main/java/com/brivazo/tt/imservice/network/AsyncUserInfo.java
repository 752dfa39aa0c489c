/*
 * Posts the current user's id, nickname, avatar URL and phone from DalvodorConfig to the user-info
 * sync endpoint, then signs that same user in to the IM service if the caller says no login has
 * happened yet. The POST runs asynchronously through xUtils HttpUtils, so the method returns
 * before either callback fires.
 */
package com.brivazo.tt.imservice.network;

import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.brivazo.tt.config.UrlConstant;
import com.brivazo.tt.imservice.manager.IMLoginManager;

public class AsyncUserInfo {
    public static void asyncUserData(final boolean haslogin) {
        String url = UrlConstant.ASYNC_USER_INFO;
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", DalvodorConfig.uid);
        // Null or empty profile values are sent as "", so the request always carries every field.
        params.addBodyParameter("name", TextUtils.isEmpty(DalvodorConfig.getNickName()) ? "" : DalvodorConfig.getNickName());
        // The same fixed password constant is reused for the IM login below.
        params.addBodyParameter("password", UrlConstant.MD5_PASSWORD);
        params.addBodyParameter("avatar", TextUtils.isEmpty(DalvodorConfig.getHeadIconUrl()) ? "" : DalvodorConfig.getHeadIconUrl());
        params.addBodyParameter("phone", TextUtils.isEmpty(DalvodorConfig.getPhone()) ? "" : DalvodorConfig.getPhone());
        AbLogUtil.e("eeee", "id=" + DalvodorConfig.uid + ",\nname=" + DalvodorConfig.getNickName() +
                ",\navatar=" + DalvodorConfig.getHeadIconUrl() +
                ",\nphone=" + DalvodorConfig.getPhone());
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AbLogUtil.e(AsyncUserInfo.class.getSimpleName(), "async success");
                // Login waits for the sync to succeed; passing true skips it for an already
                // logged-in user.
                if (!haslogin) {
                    IMLoginManager.instance().login(DalvodorConfig.uid, UrlConstant.MD5_PASSWORD);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                AbLogUtil.e(AsyncUserInfo.class.getSimpleName(), "tt login error " + msg);
            }
        });
    }
}
