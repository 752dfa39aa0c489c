/*
 * Signs the user in by phone and SMS captcha, or through WeChat authorization. initContentView
 * wires the views and prefills the phone saved under "login.phone". doGetCode starts the countdown
 * and asks for a captcha, and doSubmit posts phone and captcha to user/login. A WeChat tap sends
 * an auth request, and its SendAuth.Resp comes back through EventBus into onEventMainThread, which
 * exchanges the code at wechat/code2accesstoken and hands the result to onWechatOk. EventBus
 * registration spans onCreate to onDestroy, and both a posted LoginResponse and onResume after
 * login close the screen.
 */
package com.soldatra.dalvodor.my;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.view.CountDownButton;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {
    private TextView mReg;
    private View mLayoutPhone, mLayoutCode, mLayoutInput, mLayoutPwd;
    private TextView mEtPhone;
    private TextView mEtCode, mEtPwd;
    private Button mBtnSubmit;
    private TextView mBtnWechat;
    private TextView mBtnReg, mBtnForgot;
    private CountDownButton mBtnCode;
    private View ivClear;

    private RadioGroup mRgType;
    private CheckBox mCkAgree;
    private TextView mTvAgree;

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The header title is blanked but still clickable: tapping it drops the stored ShareSDK
        // WeChat account and logs out through DalvodorConfig.
        mTitleTextView.setText("");
        mTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
                DalvodorConfig.logout(getApplicationContext(), true);
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.my_activity_login;
    }

    @Override
    protected void setOnClickListener(View... views) {
        super.setOnClickListener(views);
    }

    @Override
    protected void initContentView(View layout) {
        super.initContentView(layout);
        mLayoutPhone = layout.findViewById(R.id.ll_phone);
        mLayoutCode = layout.findViewById(R.id.ll_code);

        mBtnReg = (TextView) layout.findViewById(R.id.btn_reg);
        mBtnForgot = (TextView) layout.findViewById(R.id.btn_forgot);

        mLayoutInput = layout.findViewById(R.id.ll_input);
        mEtPhone = (TextView) layout.findViewById(R.id.et_phone);
        mEtCode = (TextView) layout.findViewById(R.id.et_code);

        mBtnSubmit = (Button) layout.findViewById(R.id.btn_submit);
        mBtnCode = (CountDownButton) layout.findViewById(R.id.btn_code);

        mCkAgree = (CheckBox) layout.findViewById(R.id.ck_agree);
        ivClear = layout.findViewById(R.id.iv_clear);
        // onClick tells these views apart by reference, so each view has to be registered here to
        // reach its branch.
        setOnClickListener(mBtnCode, mBtnSubmit, mBtnForgot, mBtnReg, ivClear);

        mLayoutPwd = mEtPwd;

        // Corner radius of 2dp, converted to pixels for the drawable.
        int r = AppUtils.dp2px(layout.getContext(), 2);
        RoundedColorDrawable drawable = new RoundedColorDrawable(AppUtils
                .getColor(layout.getContext(),
                        R.color.white));
        drawable.setRadius(r);
        drawable.setBorder(AppUtils.getColor(layout.getContext(),
                R.color.divider), 1f);

        ((RoundButton)mBtnSubmit).addStateBgColor(new int[]{-android.R.attr.state_enabled}, AppUtils
                .getColor(this,
                        R.color.black_999999)).apply();

        ColorStateList colorStateList = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled},
                        new int[]{}},
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT}
        );
        // Submit stays enabled, and input checks happen in doSubmit rather than by disabling the
        // button.
        mBtnSubmit.setEnabled(true);
        mBtnWechat = (TextView) layout.findViewById(R.id.btn_wechat);
        mTvAgree = (TextView) layout.findViewById(R.id.tv_agree);
        mTvAgree.getPaint().setAntiAlias(true);
        setOnClickListener(mBtnWechat, mTvAgree);
        // Format pattern given to the countdown button for its label while it counts.
        mBtnCode.setCountDownText("%sS");
        mEtPhone.addTextChangedListener(textWatcher);
        // Prefills the last phone from shared preferences, and the watcher above shows the clear
        // icon when this text is non-empty.
        String phone = SharedPrefsUtils.getString("login.phone");
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
        }
    }

    /**
     * The clear icon is set to INVISIBLE rather than GONE so it keeps its space and the phone
     * field does not shift as text appears or disappears.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            ivClear.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then exactly one branch is chosen by view identity.
        super.onClick(v);
        if (v == mBtnReg) {
            startFragment(LoginByPwdFragment.class);
            V3Utils.onEvent(getApplicationContext(), "手机验证码注册页面点击账号密码登录触发事件", "");
        } else if (v == mBtnSubmit) {
            doSubmit();
        } else if (v == mBtnCode) {
            doGetCode();
        } else if (v == mTvAgree) {
            V3Utils.goAgree(this);
        } else if (v == mBtnWechat) {
            doWechat();
            V3Utils.onEvent(getApplicationContext(), "手机验证码注册页面点击微信登录触发事件", "");
        } else if (v == ivClear) {
            mEtPhone.setText("");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initIntent(Bundle savedInstanceState) {
        super.initIntent(savedInstanceState);
    }

    /**
     * Checks run in a fixed order: phone format, then agreement checkbox with a toast, then
     * captcha present. Any failure stops before a request is built. The request map starts from
     * BaseRequest's fields, and phone and captcha are added.
     */
    private void doSubmit() {
        if (!V3Utils.validatePhone(mEtPhone)) {
            return;
        }
        if (!mCkAgree.isChecked()) {
            DialogUtils.showToast(this, "请先勾选注册协议");
            return;
        }
        if (V3Utils.validateRequire(mEtCode)) {
            Map<String,Object> map = new BaseRequest().toMap();
            map.put("phone", mEtPhone.getText().toString());
            map.put("captcha", mEtCode.getText().toString());
            new LoginController(new SimpleController.SimpleListener<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse data) {
                    V3Utils.onEvent(getApplicationContext(), "手机验证码注册页面点击登录触发事件", "");
                    // Login state is stored before the LoginResponse is posted, so subscribers
                    // reacting to the event already see the user as logged in.
                    DalvodorConfig.onLogin(data);
                    TalkingDataAppCpa.onRegister(data.user_id);
                    DialogUtils.showToast(getApplicationContext(), "登录成功");
                    // This activity's own subscriber also receives this LoginResponse and
                    // finishes, and other subscribers learn of the login the same way.
                    EventBus.getDefault().post(data);
                    finish();
                }

                @Override
                public void onError(RestError e) {
                    toastError(e);
                }
            }).setUrl(new URLConst.Url("user/login") ).load(map);
        }
    }

    /**
     * The countdown starts before the request is sent, and the button is passed to
     * CaptchaController along with the phone and the "login" captcha type.
     */
    private void doGetCode() {
        if (!V3Utils.validatePhone(mEtPhone)) {
            return;
        }
        Map<String,Object> map = new BaseRequest().toMap();
        map.put("phone", mEtPhone.getText().toString());
        map.put("type", "login");
        mBtnCode.start();
        new CaptchaController(mBtnCode ,this).post(map);
    }

    /**
     * WeChat must be installed, as checked by isClientValid, or only a toast is shown. The request
     * asks for the snsapi_userinfo scope, and the state value "dalvodor" comes back in
     * SendAuth.Resp.state, which onEventMainThread forwards to the server.
     */
    private void doWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(true);
        if (wechat.isClientValid()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "dalvodor";
            WXEntryActivity.api(getApplicationContext()).sendReq(req);
        } else {
            DialogUtils.showToast(this, "错误：您的设备上未安装微信客户端，请安装后再试");
        }
    }

    public static Intent create(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Returns true when it launched the login screen and false when a user is already logged in,
     * so callers can stop the action that needed a login.
     */
    public static boolean go(Context context) {
        if (!DalvodorConfig.isLogin()) {
            context.startActivity(create(context));
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a return from the binding screen: once that screen has stored the login, this
        // activity closes itself on resume.
        if (DalvodorConfig.isLogin()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Takes any posted object and acts on just two types: a SendAuth.Resp has its code and state
     * exchanged for a login, and a LoginResponse closes the screen.
     */
    @Subscribe
    public void onEventMainThread(Object obj) {
        if (obj instanceof SendAuth.Resp) {
            Map<String,Object> map = new BaseRequest().toMap();
            SendAuth.Resp resp = (SendAuth.Resp) obj;
            map.put("code", resp.code);
            map.put("state", resp.state);
            new LoginController(new SimpleController.SimpleListener<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse resp) {
                    onWechatOk(resp);
                }

                @Override
                public void onError(RestError e) {
                    toastError(e);
                }
            }).setUrl(new URLConst.Url("wechat/code2accesstoken")).load(map);
        } else if (obj instanceof LoginResponse) {
            finish();
        }
    }

    /**
     * On completion it sends the access_token and openid from the platform's stored data to the
     * server for exchange, and skips the request when that data is null. On error it removes the
     * stored account so the next attempt starts fresh, and on cancel it only shows a toast.
     */
    PlatformActionListener paListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            final String code;
            if (hashMap != null) {
                code = (String) hashMap.get("code");
            }
            if (platform.getDb() != null) {
                Map<String,Object> map = new BaseRequest().toMap();
                map.put("access_token", platform.getDb().get("access_token"));
                map.put("openid", platform.getDb().get("openid"));
                new LoginController(new SimpleController.SimpleListener<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse resp) {
                        onWechatOk(resp);
                    }

                    @Override
                    public void onError(RestError e) {
                        toastError(e);
                    }
                }).setUrl(new URLConst.Url("wechat/access-token-to-our-wechat-token") ).load(map);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            platform.removeAccount(true);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            DialogUtils.showToast(getApplicationContext(), "已取消");
        }
    };

    /**
     * A non-empty wechat_token means the server wants a phone bound first, so the binding screen
     * opens with that token and this activity stays open. An empty token completes the login here,
     * and the activity closes.
     */
    private void onWechatOk(LoginResponse resp) {
        if (!TextUtils.isEmpty(resp.wechat_token)) {
            Intent intent = LoginBindFragment.create(this, resp.wechat_token);
            startActivity(intent);
        } else {
            DialogUtils.showToast(getApplicationContext(), "微信登录成功");
            DalvodorConfig.onLogin(resp);
            finish();
        }
    }
}
