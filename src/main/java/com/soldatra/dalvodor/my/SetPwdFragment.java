/*
 * A screen for setting a password with a phone captcha. initContentView finds the inputs and
 * buttons and registers the fragment as their click handler, and onClick dispatches to submit, the
 * agreement page or the code request. doGetCode validates the phone and hands a ModifyPasswordCode
 * request to CaptchaController together with the countdown button. doSubmit validates phone, code
 * and password, then posts the phone, the captcha and the MD5 of the password to
 * user/change-passwd through LoginController. On success it stores the login response and closes
 * the activity.
 */
package com.soldatra.dalvodor.my;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.EncodeUtils;
import cn.soldemex.af.view.CountDownButton;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.Map;

public class SetPwdFragment extends InlineTitleFragment {

    private FrameLayout mLlPhone;
    private EditText mEtPhone;
    private FrameLayout mLlCode;
    private EditText mEtCode;
    private CountDownButton mBtnCode;
    private RoundButton mBtnSubmit;
    private TextView mBtnReg;
    private TextView mBtnForgot;
    private TextView mTvAgree;
    private TextView mEtPwd;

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

        // mBtnForgot and mBtnReg are registered here but have no branch in onClick, so their
        // clicks reach only super.onClick.
        setOnClickListener(mBtnSubmit, mBtnForgot, mTvAgree, mBtnReg, mBtnCode);
        // The countdown text pattern has one %s placeholder followed by a literal S.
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
        // super.onClick runs after every branch, including for views this method does not handle.
        super.onClick(v);
    }

    private void doSubmit() {
        // The && chain short-circuits, so checking stops at the first input that fails and later
        // fields are not validated.
        if (V3Utils.validateRequire(mEtPhone) && V3Utils.validateRequire(mEtCode) && V3Utils
                .validatePwd(mEtPwd)) {
            Map<String, Object> map = new BaseRequest().toMap();
            // The phone is trimmed here, while the captcha and password are sent without trimming.
            map.put("phone", mEtPhone.getText().toString().trim());
            map.put("captcha", mEtCode.getText().toString());
            // The password is sent as its MD5 digest from EncodeUtils under the key passwd.
            map.put("passwd", EncodeUtils.getMd5(mEtPwd.getText().toString()));
            new LoginController(new SimpleController.SimpleListener<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse response) {
                    V3Utils.onEvent(getActivity(), "绑定手机号码页面点击绑定手机号触发事件", "");
                    // The login response is stored before the activity check, so the session is
                    // updated even if the fragment has detached by the time the reply arrives.
                    DalvodorConfig.onLogin(response);
                    // getActivity returns null once the fragment is detached; in that case the
                    // toast and finish are skipped.
                    if (getActivity() != null) {
                        DialogUtils.showToast(getContext().getApplicationContext(), "密码设置成功");
                        getActivity().finish();
                    }
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            }).setUrl(new URLConst.Url("user/change-passwd").post()).load(map);
        }
    }

    private void doGetCode() {
        if (V3Utils.validatePhone(mEtPhone)) {
            Map<String, Object> map = new BaseRequest().toMap();
            // Unlike in doSubmit, the phone is sent here without trimming.
            map.put("phone", mEtPhone.getText().toString());
            map.put("type", "ModifyPasswordCode");
            // CaptchaController receives the countdown button and this fragment along with the
            // request map.
            new CaptchaController(mBtnCode, this).post(map);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.my_fragment_setpwd;
    }

    @Override
    public CharSequence getTitle() {
        return "密码设置";
    }
}
