/*
 * Password login screen. The phone and password fields go through validation only after the
 * agreement box is checked. The trimmed phone and an MD5 hash of the password are then posted
 * through LoginController to the password-login endpoint. On success the response is stored with
 * DalvodorConfig.onLogin, posted on EventBus and reported to TalkingData, and the host activity
 * finishes. WeChat login sends a SendAuth request through WXEntryActivity's API instead, and
 * onResume closes the screen when a login already exists.
 */
package com.soldatra.dalvodor.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.EncodeUtils;
import cn.soldemex.af.view.CountDownButton;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 密码登录
 */
public class LoginByPwdFragment extends BaseFragment {


    private FrameLayout mLlPhone;
    private EditText mEtPhone;
    private FrameLayout mLlPwd;
    private EditText mEtPwd;
    private CountDownButton mBtnCode;
    private RoundButton mBtnSubmit;
    private TextView mBtnReg;
    private TextView mBtnForgot;
    private TextView mTvAgree;
    private CheckBox mCkAgree;
    private TextView mBtnBack;
    private TextView mBtnWechat;

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        setTitle("");
        mLlPhone = (FrameLayout) view.findViewById(R.id.ll_phone);
        mEtPhone = (EditText) view.findViewById(R.id.et_phone);
        // The password field and its container are looked up under the layout's code ids, so the
        // layout must keep ll_code and et_code for the password input.
        mLlPwd = (FrameLayout) view.findViewById(R.id.ll_code);
        mEtPwd = (EditText) view.findViewById(R.id.et_code);
        mBtnCode = (CountDownButton) view.findViewById(R.id.btn_code);
        mBtnSubmit = (RoundButton) view.findViewById(R.id.btn_submit);
        mBtnReg = (TextView) view.findViewById(R.id.btn_reg);
        mBtnForgot = (TextView) view.findViewById(R.id.btn_forgot);
        mTvAgree = (TextView) view.findViewById(R.id.tv_agree);
        mTvAgree.getPaint().setAntiAlias(true);
        mCkAgree = (CheckBox) view.findViewById(R.id.ck_agree);
        mBtnBack = (TextView) view.findViewById(R.id.btn_back);
        mBtnWechat = (TextView) view.findViewById(R.id.btn_wechat);
        // Only these six views are routed into onClick. A tap on any other view never reaches this
        // fragment's handlers.
        setOnClickListener(mBtnSubmit, mBtnForgot, mTvAgree, mBtnReg, mBtnBack, mBtnWechat);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen after a login finished elsewhere closes the host activity at
        // once. Page-start tracking below still runs after finish is requested.
        if (DalvodorConfig.isLogin()) {
            getActivity().finish();
        }
        // Paired with onPageEnd in onPause, so each visible period is tracked as one start and one
        // end.
        V3Utils.onPageStart(this, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        V3Utils.onPageEnd(this, null);
    }

    @Override
    public void onClick(View v) {
        // The back button records the switch to phone quick login as an event and then closes the
        // activity.
        if (v == mBtnBack) {
            V3Utils.onEvent(getActivity(), "账号密码登录页面点击手机快捷登录触发事件", "");
            getActivity().finish();
        } else if (v == mBtnSubmit) {
            doSubmit();
        } else if (v == mTvAgree) {
            V3Utils.goAgree(getContext());
        } else if (v == mBtnForgot) {
            startFragment(LoginForgetFragment.class);
            V3Utils.onEvent(getActivity(), "账号密码登录页面点击忘记密码触发事件", "");
        } else if (v == mBtnWechat) {
            doWechat();
            V3Utils.onEvent(getActivity(), "账号密码登录页面点击微信登录触发事件", "");
        }
        // The base click handling runs after the branch above for every clicked view, including
        // views that match no branch.
        super.onClick(v);
    }


    private void doWechat() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.SSOSetting(true);
        // When no usable WeChat client is found, only a toast is shown and the screen stays open.
        if (plat.isClientValid()) {

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "dalvodor";
            // The request is sent and the activity finishes right away without waiting for the
            // authorization result, so the result has to be handled outside this fragment.
            WXEntryActivity.api(getContext().getApplicationContext()).sendReq(req);
            getActivity().finish();
        } else {
            DialogUtils.showToast(this, "错误：您的设备上未安装微信客户端，请安装后再试");
        }
    }



    private void doSubmit() {
        // The agreement check comes before any field validation. An unchecked box stops the submit
        // with a toast, even if both fields are valid.
        if (!mCkAgree.isChecked()) {
            DialogUtils.showToast(this, "请先勾选注册协议");
            return;
        }
        // With && short-circuiting, the password is checked only after the phone passes, and no
        // request is built unless both pass.
        if (V3Utils.validatePhone(mEtPhone) && V3Utils.validateRequire(mEtPwd)) {
            Map<String, Object> param = new BaseRequest().toMap();
            // The phone is trimmed, but the password is hashed exactly as typed. A password of "
            // abc" is hashed with its leading space.
            param.put("phone", mEtPhone.getText().toString().trim());
            param.put("passwd", EncodeUtils.getMd5(mEtPwd.getText().toString()));
            new LoginController(new SimpleController.SimpleListener<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse r) {
                    V3Utils.onEvent(getActivity(), "账号密码登录页面点击登录触发事件", "");
                    DalvodorConfig.onLogin(r);

                    // Subscribers receive the same LoginResponse object that was just stored as
                    // the login state.
                    EventBus.getDefault().post(r);
                    TalkingDataAppCpa.onLogin(r.user_id);
                    // The response arrives asynchronously, so the fragment may already be detached
                    // and getActivity may return null.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            }).setUrl(new URLConst.Url("user/login-by-passwd").post()).load(param);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.my_activity_login_pwd;
    }
}
