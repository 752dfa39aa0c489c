/*
 * Resets a forgotten password by SMS code. checkCode validates the phone number, asks
 * MessageCodeController to send a code and arms the TimeButton's 60-second countdown.
 * submitPasswordReset validates the code and the new password, then sends a ForgetPasswordRequest
 * through ForgetPwdCodeController. On success the user is logged out of both the app and the IM
 * service. RESULT_OK then goes back with an extra, and ChangePwdActivity reads it to send the user
 * to login.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.ForgetPwdCodeController;
import com.soldatra.dalvodor.controller.MessageCodeController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.user.ForgetPasswordRequest;
import com.soldatra.dalvodor.model.user.MessageCodeRequest;
import com.soldatra.dalvodor.model.user.MessageCodeResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.TimeButton;
import com.brivazo.tt.imservice.manager.IMLoginManager;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, MessageCodeController.CodeListener,
		ForgetPwdCodeController.ForgetPwdListener {
	// ====控制器====
	private MessageCodeController meCodeController;
	private ForgetPwdCodeController forgetPwdCodeController;


	// ====UI控件====

	private TextView mEtForPhone;
	private TextView mEtForCode;
	private TextView mEtForNewPassword;
	private TextView mEtForNewPwdTwo;
	private TimeButton mBtnForGetCode;
	private Button mBtnForSubmit;

	// ====其他变量====
	private CharSequence mPhone;
	private CharSequence mCode;
	private CharSequence mPassword;
	private CharSequence mConfirmPassword;

	// ====生命周期====

	@Override
	protected int getContentLayout() {
		return R.layout.activity_forgetpwd;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.login_forgetpwd_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		meCodeController = new MessageCodeController(this);
		meCodeController.setListener(this);
		// The TimeButton was assigned in initData; it receives the saved state here and is
		// released in onDestroy.
		mBtnForGetCode.onCreate(savedInstanceState);
		
		forgetPwdCodeController = new ForgetPwdCodeController(this);
		forgetPwdCodeController.setListener(this);
	}

	@Override
	protected void initData() {
		mEtForPhone = (TextView) findViewById(R.id.edt_forphone);
		mEtForCode = (TextView) findViewById(R.id.edt_forcode);
		mEtForNewPassword = (TextView) findViewById(R.id.edt_fornewpassword);
		mEtForNewPwdTwo = (TextView) findViewById(R.id.edt_fornewpwdtwo);
		mBtnForGetCode = (TimeButton) findViewById(R.id.btn_forgetcode);
		mBtnForSubmit = (Button) findViewById(R.id.btn_forsubmit);
		setOnClickListener(mBtnForGetCode, mBtnForSubmit);
		
		// A logged-in user gets the stored number filled in and cannot focus the field; otherwise
		// only a hint is shown.
		if(DalvodorConfig.isLogin()){
			mEtForPhone.setText(DalvodorConfig.getUserPhone());
			mEtForPhone.setFocusable(false);
		}else{
			mEtForPhone.setHint(getResources().getString(R.string.person_pwd_forget_phone));
		}
	}

	// ====方法====
	// 校验数据
	private void submitPasswordReset() {
		mPhone = mEtForPhone.getText();
		mCode = mEtForCode.getText();
		mPassword = mEtForNewPassword.getText();
		mConfirmPassword = mEtForNewPwdTwo.getText();

		 // Checks stop at the first failure. Both password fields must be 6 to 16 characters
		 // inclusive, so 5 fails and 16 passes, and they must match exactly.
		 if (StringUtil.isBlank(mPhone)) {
			AbToastUtil.showToast(this, R.string.person_pwd_forget_phone);
		} else if (StringUtil.isBlank(mCode)) {
			AbToastUtil.showToast(this, R.string.forgetpwd_entercode);
		} else if (StringUtil.isBlank(mPassword)) {
			AbToastUtil.showToast(this, R.string.person_pwd_new_null);
		} else if (mPassword.length() < 6 || mPassword.length() > 16) {
			AbToastUtil.showToast(this, R.string.person_pwd_length);
		} else if (StringUtil.isBlank(mConfirmPassword)) {
			AbToastUtil.showToast(this, R.string.person_pwd_confirm_null);
		} else if (mConfirmPassword.length() < 6 || mConfirmPassword.length() > 16) {
			AbToastUtil.showToast(this, R.string.person_pwd_length);
		} else if (!mConfirmPassword.toString().equals(mPassword.toString())) {
			AbToastUtil.showToast(this, R.string.person_pwd_now_diff_new);
		} else {
			// Only one copy of the password is sent; the confirm field is checked locally only.
			ForgetPasswordRequest me = new ForgetPasswordRequest();
			me.phone = mPhone.toString();
			me.code = mCode.toString();
			me.password = mPassword.toString();
			forgetPwdCodeController.forgetPwd(me);
		}

	}

	private void checkCode() {
		mPhone = mEtForPhone.getText();
		// Rejected input clears canStartCountdown; only a number that passes isMobileNO sets it
		// and sends the request.
		if (StringUtil.isBlank(mPhone)) {
			mBtnForGetCode.canStartCountdown = false;
			AbToastUtil.showToast(this, R.string.person_pwd_forget_phone);
		} else if (!StringUtil.isMobileNO(mPhone.toString())) {
			mBtnForGetCode.canStartCountdown = false;
			AbToastUtil.showToast(this, R.string.change_phone_invalid);
		} else {
			mBtnForGetCode.canStartCountdown = true;
			// 60 * 1000 = 60000 ms, that is a 60-second countdown before a resend.
			mBtnForGetCode.setTextAfter("秒").setTextBefore("重新发送").setLenght(60 * 1000);
			mBtnForGetCode.setOnClickListener(this);

			MessageCodeRequest me = new MessageCodeRequest();
			me.phone = mPhone.toString();
			// obj_id is sent as "2" here, while ChangePhoneActivity sends "3".
			me.obj_id = "2";
			meCodeController.getCode(me);
		}

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_forgetcode:
			checkCode();
			break;
		case R.id.btn_forsubmit:
			submitPasswordReset();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCodeSuccess(MessageCodeResponse ou) {
		AbToastUtil.showToast(this, R.string.change_code_ok);
	}

	@Override
	public void onCodeFail(String message) {
		AbToastUtil.showToast(this, message);
	}

	@Override
	protected void onDestroy() {
		// The TimeButton is released before super.onDestroy, matching the onCreate call.
		mBtnForGetCode.onDestroy();
		super.onDestroy();
	}

	/**
	 * context must be an Activity, because it is cast to start this screen for a result; code is
	 * returned as requestCode to the caller's onActivityResult.
	 */
	public static void forward(Context context,int code) {
		Intent intent = new Intent(context, ForgetPwdActivity.class);
		((Activity)context).startActivityForResult(intent, code);
	}

	@Override
	public void onForgetSuccess(BaseResponse ou) {
		AbToastUtil.showToast(this, R.string.person_pwd_success_login);
		// The app session ends through DalvodorConfig.logout, and the IM session ends through
		// IMLoginManager, with the kick-out flag cleared before logOut.
		DalvodorConfig.logout(this,false);
		IMLoginManager.instance().setKickout(false);
		IMLoginManager.instance().logOut();
		Intent in = new Intent();
		// The extra makes the result Intent non-null, which is the condition ChangePwdActivity
		// checks.
		in.putExtra(Intent.EXTRA_RETURN_RESULT, "success");
		setResult(Activity.RESULT_OK, in);
		finish();
	}

	@Override
	public void onForgetFail(NetworkError error) {
		// getUserToast turns the NetworkError into the message shown to the user.
		AbToastUtil.showToast(this, error.getUserToast(this));
	}

}
