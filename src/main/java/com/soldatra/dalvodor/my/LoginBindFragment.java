/*
 * Binds a phone number to a WeChat login: it takes the wechat_token returned by the WeChat
 * exchange and posts it with a phone and captcha to wechat/bind-user. The token arrives as the
 * "af.data" extra set by create, is read back in initIntent and is saved under the same key in
 * onSaveInstanceState. On success it stores the login, finishes the host activity and posts the
 * LoginResponse on EventBus. onResume and onPause report page start and end to V3Utils.
 */
package com.soldatra.dalvodor.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.CountDownButton;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginBindFragment extends BaseFragment {
    private FrameLayout mLlPhone;
    private EditText mEtPhone;
    private FrameLayout mLlCode;
    private EditText mEtCode;
    private CountDownButton mBtnCode;
    private RoundButton mBtnSubmit;
    private TextView mBtnReg, mBtnForgot;
    private TextView mTvAgree;
    private CheckBox mCkAgree;
    /**
     * Server-issued WeChat token sent with the bind request, without which the server cannot link
     * the phone to the WeChat account.
     */
    String wechat_token;
    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        setTitle("绑定手机号");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.my_activity_login_bind;
    }

    @Override
    protected void initContentView(View layout) {
        super.initContentView(layout);
        mLlPhone = (FrameLayout) layout.findViewById(R.id.ll_phone);
        mEtPhone = (EditText) layout.findViewById(R.id.et_phone);
        mLlCode = (FrameLayout) layout.findViewById(R.id.ll_code);
        mEtCode = (EditText) layout.findViewById(R.id.et_code);
        mBtnCode = (CountDownButton) layout.findViewById(R.id.btn_code);
        mBtnSubmit = (RoundButton) layout.findViewById(R.id.btn_submit);
        mBtnReg = (TextView) layout.findViewById(R.id.btn_reg);
        mBtnForgot = (TextView) layout.findViewById(R.id.btn_forgot);
        mTvAgree = (TextView) layout.findViewById(R.id.tv_agree);
        mCkAgree = (CheckBox) layout.findViewById(R.id.ck_agree);
        setOnClickListener(mBtnSubmit, mBtnForgot, mTvAgree, mBtnReg, mBtnCode);
        mBtnCode.setCountDownText("%sS");
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            doSubmit();
        } else if(v == mTvAgree) {
            V3Utils.goAgree(getContext());
        } else if (v == mBtnCode) {
            doGetCode();
        }
        // Unlike in LoginActivity, the fragment's own branches run before the base handler.
        super.onClick(v);
    }

    private void doSubmit() {
        // The phone is only checked as non-empty here, not by validatePhone, and is trimmed before
        // sending. Then the agreement checkbox and the captcha are checked in that order, and a
        // failure returns without a request.
        if (V3Utils.validateRequire(mEtPhone)) {
            if (!mCkAgree.isChecked()) {
                DialogUtils.showToast(this, "请先勾选注册协议");
                return;
            } else if (!V3Utils.validateRequire(mEtCode)) {
                return;
            }
            Map<String, Object> map = new BaseRequest().toMap();
            map.put("phone", mEtPhone.getText().toString().trim());
            map.put("captcha", mEtCode.getText().toString());
            map.put("wechat_token", wechat_token);
            new LoginController(new SimpleController.SimpleListener<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse data) {
                    // The response can arrive after the fragment has detached, so the activity may
                    // be null. The analytics event and finish are then skipped, but the login is
                    // still stored and posted.
                    Activity activity = getActivity();
                    if (activity != null) {
                        V3Utils.onEvent(activity, "绑定手机号码页面点击绑定手机号触发事件", "");
                    }
                    DalvodorConfig.onLogin(data);
                    if (activity != null) {
                        activity.finish();
                    }
                    // LoginActivity's subscriber receives this LoginResponse and finishes, so both
                    // screens close after a successful bind.
                    EventBus.getDefault().post(data);
                }

                @Override
                public void onError(RestError e) {
                    toastError(e);
                }
            }).setUrl(new URLConst.Url("wechat/bind-user").post()).load(map);
        }
    }

    private void doGetCode() {
        if (!V3Utils.validatePhone(mEtPhone)) {
            return;
        }
        Map<String,Object> map = new BaseRequest().toMap();
        map.put("phone", mEtPhone.getText().toString());
        // Uses the same "login" captcha type as the phone login screen.
        map.put("type", "login");
        new CaptchaController(mBtnCode, this).post(map);
    }

    public static Intent create(Context context, String wechat_token) {
        // Hosts this fragment in a FragmentActivity and attaches the token under "af.data", the
        // key initIntent reads back.
        Intent intent = FragmentActivity.create(context, LoginBindFragment.class, false);
        intent.putExtra("af.data", wechat_token);
        return intent;
    }

    @Override
    protected void initIntent(Bundle savedInstanceState) {
        super.initIntent(savedInstanceState);
        // Reads the same "af.data" key that create and onSaveInstanceState write.
        wechat_token = savedInstanceState.getString("af.data");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("af.data", wechat_token);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are reported in pairs on resume and pause.
        V3Utils.onPageStart(this, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        V3Utils.onPageEnd(this, null);
    }
}
