/*
 * Password reset screen. The user first requests an SMS captcha for the phone through
 * CaptchaController with the ModifyPasswordCode type. The user then submits phone, captcha and an
 * MD5 hash of the new password to the change-passwd endpoint through LoginController. The reply is
 * parsed as LoginResponse and stored with DalvodorConfig.onLogin, so a successful reset also logs
 * the user in before the activity finishes. Page tracking is paired across onResume and onPause.
 */
package com.soldatra.dalvodor.my;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.util.EncodeUtils;
import cn.soldemex.af.view.CountDownButton;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.Map;

public class LoginForgetFragment extends BaseFragment {


    private FrameLayout mLlPhone;
    private EditText mEtPhone;
    private FrameLayout mLlCode;
    private EditText mEtCode;
    private CountDownButton mBtnCode;
    private RoundButton mBtnSubmit;
    private TextView mBtnReg;
    private TextView mBtnForgot;
    private TextView mTvAgree;
    /**
     * Held as a TextView, and the validation and hashing below read it through that type.
     */
    private TextView mEtPwd;

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        setTitle("");
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mLlPhone = (FrameLayout) view.findViewById(R.id.ll_phone);
        mEtPhone = (EditText) view.findViewById(R.id.et_phone);
        mLlCode = (FrameLayout) view.findViewById(R.id.ll_code);
        mEtCode = (EditText) view.findViewById(R.id.et_code);
        mBtnCode = (CountDownButton) view.findViewById(R.id.btn_code);
        mBtnSubmit = (RoundButton) view.findViewById(R.id.btn_submit);
        mBtnReg = (TextView) view.findViewById(R.id.btn_reg);
        mBtnForgot = (TextView) view.findViewById(R.id.btn_forgot);
        mTvAgree = (TextView) view.findViewById(R.id.tv_agree);
        mEtPwd = (TextView) view.findViewById(R.id.et_pwd);
        // Register and forgot get listeners, but onClick has no branch for them, so their taps
        // reach only super.onClick.
        setOnClickListener(mBtnSubmit, mBtnForgot, mTvAgree, mBtnReg, mBtnCode);

        // Template for the countdown label, in String.format style with one %s slot.
        mBtnCode.setCountDownText("%sS");
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            doSubmit();
        } else if (v == mTvAgree) {
            V3Utils.goAgree(getContext());
        } else if (v == mBtnCode) {
            doGetCode();
        }
        super.onClick(v);
    }

    private void doSubmit() {
        // The checks run in order (phone, non-empty captcha, password rule), and each runs only if
        // the previous one passed.
        if (V3Utils.validatePhone(mEtPhone) && V3Utils.validateRequire(mEtCode) && V3Utils.validatePwd(
                mEtPwd)) {
            Map<String, Object> param = new BaseRequest().toMap();
            param.put("phone", mEtPhone.getText().toString().trim());
            // The captcha is sent untrimmed, while the phone is trimmed and the password is sent
            // only as its MD5 hash.
            param.put("captcha", mEtCode.getText().toString());
            param.put("passwd", EncodeUtils.getMd5(mEtPwd.getText().toString()));
            new LoginController(new SimpleController.SimpleListener<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse r) {
                    V3Utils.onEvent(getActivity(), "绑定手机号码页面点击绑定手机号触发事件", "");
                    // A successful change returns login data, which is stored as the current
                    // login.
                    DalvodorConfig.onLogin(r);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            }).setUrl(new URLConst.Url("user/change-passwd").post()).load(param);
        }
    }

    private void doGetCode() {
        if (V3Utils.validatePhone(mEtPhone)) {
            Map<String, Object> param = new BaseRequest().toMap();
            // Unlike doSubmit, the phone is sent here exactly as typed, without trim.
            param.put("phone", mEtPhone.getText().toString());
            param.put("type", "ModifyPasswordCode");
            // The countdown button and this fragment are handed to the captcha request along with
            // the parameters.
            new CaptchaController(mBtnCode, this).post(param);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        V3Utils.onPageStart(this, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        V3Utils.onPageEnd(this, null);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.my_activity_forgot;
    }
}
