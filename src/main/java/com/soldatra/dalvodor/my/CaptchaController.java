/*
 * Requests an SMS verification code from "user/phone/captcha" and drives the countdown button
 * around that request. The constructor starts the button's countdown at once and installs a
 * listener. On success the listener toasts the server's message and logs an analytics event chosen
 * by the host screen's type. On error it toasts the error and re-enables the button. post() then
 * sends the caller's params.
 */
package com.soldatra.dalvodor.my;

import android.content.Context;
import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.CountDownButton;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.MNEApplication;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.Map;

public class CaptchaController extends SimpleController<BaseResponse> {
    /**
     * The countdown starts when the controller is built, not when post() runs. A null btn skips
     * both the countdown and the re-enable.
     */
    public CaptchaController(CountDownButton btn, Object host) {
        super(new SimpleListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse data) {
                DialogUtils.showToast(MNEApplication.getInstance().getApplicationContext(), data.getMessage());

                String actionName = null;

                // Only these four host types map to an event name. Any other host leaves
                // actionName null, so no event is sent.
                if (host instanceof LoginActivity) {
                    actionName = "手机验证码注册页面点击获取验证码触发事件";
                }
                else if (host instanceof LoginBindFragment) {
                    actionName = "绑定手机号码页面点击获取验证码触发事件";
                }
                else if (host instanceof LoginByPwdFragment) {
                    actionName = "账号密码登录页面点击获取验证码触发事件";
                }
                else if (host instanceof LoginForgetFragment) {
                    actionName = "忘记密码页面点击获取验证码触发事件";
                }

                if (!TextUtils.isEmpty(actionName)) {
                    V3Utils.onEvent(btn.getContext(), actionName, "");
                }
            }

            @Override
            public void onError(RestError error) {
                Context applicationContext = MNEApplication.getInstance().getApplicationContext();
                DialogUtils.showToast(applicationContext,
                        VolleyUtils.getError(applicationContext, error));

                // Re-enables the button after a failed request. Any exception from this step is
                // swallowed, so the error toast already shown stands.
                try {
                    if (null != btn)
                        btn.setEnabled(true);
                } catch (Exception e) {
                }
            }
        });

        if (btn != null) {
            btn.start();
        }
    }

    public void post(Map<String, Object> params) {
        setUrl(new URLConst.Url("user/phone/captcha").post()).load(params);
    }
}
