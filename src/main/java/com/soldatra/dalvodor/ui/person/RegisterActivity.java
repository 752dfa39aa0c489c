/*
 * Runs the first registration step: the user enters a phone number, requests a verification code
 * and then submits it for checking. onClick dispatches to getCode or checkRe, which validate the
 * fields and call RegisterController, and the controller answers through the RegisterListener
 * callbacks. A successful validation passes only the phone number on to RegisterCommitActivity,
 * where the password is set. getCode sets the TimeButton's canStartCountdown flag, both failure
 * callbacks clear it, and the button is destroyed with the activity.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.RegisterController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.user.MessageCodeRequest;
import com.soldatra.dalvodor.model.user.MessageCodeResponse;
import com.soldatra.dalvodor.ui.BaseOverlayActivity;
import com.soldatra.dalvodor.ui.view.H5Activity;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.TimeButton;

public class RegisterActivity extends BaseOverlayActivity implements
        View.OnClickListener, RegisterController.RegisterListener {
    private final static String URL_PRPTOCOL = "http://www.app.example/html/protocol/";
    private TextView mTvProtocol; // 协议
    private CheckBox mCkAgree; // 阅读协议
    private TextView mEtRegisterPhone; // 注册电话
    private TextView mEtRegisterCode; // 验证码
    private TimeButton mBtnGetcode; // 获取验证码
    private Button mBtnNext; // 下一步
    /**
     * Created in onCreate after super.onCreate; the clicks that use it can only arrive after that.
     */
    private RegisterController meCodeController;
    /**
     * Kept as a field because goPage reads it later, when validation succeeds.
     */
    private CharSequence phone;
    private CharSequence code;

    @Override
    protected View getHeaderLayout() {
        return findViewById(R.id.layout_header);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.register_commit);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        mAbTitleBar.setLeftViewDrawable(R.drawable.title_back_white);
        mAbTitleBar.getLeftView().setTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.setTitleBarBackground(getStatusBarColor());
        mAbTitleBar.setTitleTextForegroundColor(getResources().getColor(R.color.white));
        setTitleBarOverlay(true);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol); // 用户协议
        mEtRegisterPhone = (TextView) findViewById(R.id.mEtRegisterPhone);
        mEtRegisterCode = (TextView) findViewById(R.id.mEtRegisterCode);
        mBtnGetcode = (TimeButton) findViewById(R.id.mBtnGetcode);
        mBtnNext = (Button) findViewById(R.id.mBtnNext);
        setOnClickListener(mBtnGetcode, mBtnNext, mTvProtocol);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meCodeController = new RegisterController(this);
        meCodeController.setListener(this);
    }

    private void getCode() {
        phone = mEtRegisterPhone.getText();
        // Blank or malformed numbers clear the countdown flag and only show a toast; no request is
        // sent.
        if (StringUtil.isBlank(phone)) {
            mBtnGetcode.canStartCountdown = false;
            AbToastUtil.showToast(this, R.string.change_phone_input);
        }
        else if (!StringUtil.isMobileNO(phone.toString())) {
            mBtnGetcode.canStartCountdown = false;
            AbToastUtil.showToast(this, R.string.change_phone_invalid);
        }
        else {
            // Sets the countdown labels, 秒 after the count and 重新发送 before it, and a length of 60
            // * 1000 = 60000 before the request goes out.
            mBtnGetcode.setTextAfter("秒").setTextBefore("重新发送").setLenght(60 * 1000);
            mBtnGetcode.canStartCountdown = true;
            MessageCodeRequest me = new MessageCodeRequest();
            me.phone = phone.toString();
            me.obj_id = "1";
            meCodeController.getCode(me);
        }
    }

    private void checkRe() {
        // Both fields are re-read on each press, so edits made after the code was sent are used;
        // here the phone is only checked for blank, not for format.
        code = mEtRegisterCode.getText();
        phone = mEtRegisterPhone.getText();
        if (StringUtil.isBlank(phone)) {
            AbToastUtil.showToast(this, R.string.change_phone_input);
        }
        else if (StringUtil.isBlank(code)) {
            AbToastUtil.showToast(this, R.string.forgetpwd_entercode);
        }
        else {
            MessageCodeRequest me = new MessageCodeRequest();
            me.phone = phone.toString();
            me.obj_id = "1";
            me.code = code.toString();
            meCodeController.validationCode(me);
            // The loading dialog is shown after the request is issued and is hidden by either
            // validation callback.
            showLoadingDialog();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_protocol:
                H5Activity.forward(this, URL_PRPTOCOL, "示例用户协议");
                break;
            case R.id.mBtnGetcode:
                getCode();
                break;
            case R.id.mBtnNext:
                checkRe();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeSuccess(MessageCodeResponse out) {
        AbToastUtil.showToast(this, R.string.change_code_ok);
    }

    @Override
    public void onUserInfoFail(String message) {
        // Clears the countdown flag that getCode set before the request, as onValidationFail also
        // does.
        mBtnGetcode.canStartCountdown = false;
        AbToastUtil.showToast(this, message);
    }

    private void goPage() {
        // Only the phone is forwarded; the verified code is not carried into the next step.
        MessageCodeRequest me = new MessageCodeRequest();
        me.phone = phone.toString();
        RegisterCommitActivity.forward(this, me);
    }

    public static void forward(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRegisterSuccess(BaseResponse out) {
    }

    @Override
    public void onRegisterFail(String message) {
    }

    @Override
    public void onValidationSuccess(MessageCodeResponse out) {
        AbToastUtil.showToast(this, R.string.register_code_success);
        // goPage runs before the dialog is hidden, so the next screen is started while the dialog
        // is still up.
        goPage();
        hideLoadingDialog();
    }

    @Override
    public void onValidationFail(String message) {
        mBtnGetcode.canStartCountdown = false;
        AbToastUtil.showToast(this, message);
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Releases the TimeButton through its own onDestroy before the activity is torn down.
        mBtnGetcode.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onFail(NetworkError error) {
    }
}
