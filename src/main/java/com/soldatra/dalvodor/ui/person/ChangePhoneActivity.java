/*
 * Lets a logged-in user move their account to a new mobile number. The user first asks
 * MessageCodeController to send an SMS code to the new number. The user then submits the old
 * number, the code, the password and the new number through PersonConfigController. Each
 * controller reports back through the listener methods this activity implements. A successful
 * change wipes the saved session, sends the user to log in again and returns
 * PersonConfigActivity.PHONECODE to the caller.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.MessageCodeController;
import com.soldatra.dalvodor.controller.PersonConfigController;
import com.soldatra.dalvodor.model.person.PersonConfigRequest;
import com.soldatra.dalvodor.model.person.PersonConfigResponse;
import com.soldatra.dalvodor.model.user.MessageCodeRequest;
import com.soldatra.dalvodor.model.user.MessageCodeResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.TimeButton;
import com.soldatra.dalvodor.util.Utils;

public class ChangePhoneActivity extends BaseActivity implements MessageCodeController.CodeListener,
		PersonConfigController.ModifyUserInfoListener {
	// ====控制器====
	private MessageCodeController meCodeController;
	private PersonConfigController pcon;

	// ====UI控件====

	private TextView mEtForPhone;
	private TextView mEtForCode;
	private TextView mEtPassword;
	private TextView mEtNewPhone;
	private TimeButton mBtnForGetCode;
	private Button mBtnForSubmit;

	// ====其他变量====
	private CharSequence phone;
	private CharSequence code;
	private CharSequence password;
	private CharSequence newPhone;

	// ====生命周期====

	@Override
	protected int getContentLayout() {
		return R.layout.activity_changephone;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.change_phone_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		meCodeController = new MessageCodeController(this);
		meCodeController.setListener(this);
		// mBtnForGetCode is assigned in initData; this passes the saved state on to the
		// TimeButton, and onDestroy makes the matching onDestroy call.
		mBtnForGetCode.onCreate(savedInstanceState);

		pcon = new PersonConfigController(this);
		pcon.setListener(this);
	}

	@Override
	protected void initData() {
		mEtForPhone = (TextView) findViewById(R.id.edt_chphone);
		mEtForCode = (TextView) findViewById(R.id.edt_ch_code);
		mEtPassword = (TextView) findViewById(R.id.edt_ch_password);
		mEtNewPhone = (TextView) findViewById(R.id.edt_for_new_phone);
		mBtnForGetCode = (TimeButton) findViewById(R.id.btn_ch_get_code);
		mBtnForSubmit = (Button) findViewById(R.id.btn_ch_submit);
		setOnClickListener(mBtnForGetCode, mBtnForSubmit);

		// A user who is not logged in is sent to LoginActivity, and this activity is not finished
		// here.
		if (DalvodorConfig.isLogin()) {
			mEtForPhone.setText(DalvodorConfig.getUserPhone());
			mEtForPhone.setEnabled(true);
		} else {
			LoginActivity.forward(this);
		}

	}

	// ====方法====
	// 校验数据
	private void submitPhoneChange() {
		phone = mEtForPhone.getText();
		code = mEtForCode.getText();
		password = mEtPassword.getText();
		newPhone = mEtNewPhone.getText();

		// Checks run in field order and stop at the first blank one, so one tap shows at most one
		// toast. Neither number gets the mobile-format check that checkCode applies.
		if (StringUtil.isBlank(phone)) {
			AbToastUtil.showToast(this, R.string.change_phone_input);
		} else if (StringUtil.isBlank(code)) {
			AbToastUtil.showToast(this, R.string.forgetpwd_entercode);
		} else if (StringUtil.isBlank(password)) {
			AbToastUtil.showToast(this, R.string.change_pwd_null);
		} else if (StringUtil.isBlank(newPhone)) {
			AbToastUtil.showToast(this, R.string.change_phone_tip);
		} else {
			PersonConfigRequest po = new PersonConfigRequest();
			// formElement names which setting the shared PersonConfigRequest carries;
			// ChangePwdActivity sends "password" through the same request type.
			po.formElement = "phone";
			po.password = password.toString();
			// val is the new number taken from mEtNewPhone, while oldphone is the number in
			// mEtForPhone.
			po.val = newPhone.toString();
			po.oldphone = phone.toString();
			po.code = code.toString();
			// The outcome arrives in onModifyUserInfoSuccess or onModifyUserInfoFailure.
			pcon.post(po);
		}

	}

	// 向新手机号发送验证码
	private void checkCode() {
		// The code goes to the new number, not to mEtForPhone; phone is overwritten here but
		// submitPhoneChange reads it again anyway.
		phone = mEtNewPhone.getText();
		if (StringUtil.isBlank(phone)) {
			// canStartCountdown is cleared on every rejected input and set only when a request goes out.
			mBtnForGetCode.canStartCountdown = false;
			AbToastUtil.showToast(this, R.string.change_phone_input);
		} else if (!StringUtil.isMobileNO(phone.toString())) {
			mBtnForGetCode.canStartCountdown = false;
			AbToastUtil.showToast(this, R.string.change_phone_invalid);
		} else {
			mBtnForGetCode.canStartCountdown = true;
			// The countdown length is 60 * 1000 = 60000 ms, that is 60 seconds, with the resend
			// label text placed before and after the count.
			mBtnForGetCode.setTextAfter("秒").setTextBefore("重新发送").setLenght(60 * 1000);
			mBtnForGetCode.setOnClickListener(this);

			MessageCodeRequest me = new MessageCodeRequest();
			me.phone = phone.toString();
			// obj_id is sent as "3" here, while ForgetPwdActivity sends "2" for its code request.
			me.obj_id = "3";
			meCodeController.getCode(me);
		}

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The title bar's logo acts as back and hides the soft keyboard before finishing.
		if (view == mAbTitleBar.getLogoView()) {
			Utils.hideSoftInput(view);
			finish();
		}
		switch (view.getId()) {
		case R.id.btn_ch_get_code:
			checkCode();
			break;
		case R.id.btn_ch_submit:
			submitPhoneChange();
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
		// A failed send clears the same countdown flag that checkCode clears on rejected input.
		mBtnForGetCode.canStartCountdown = false;
		AbToastUtil.showToast(this, message);
	}

	@Override
	protected void onDestroy() {
		// The TimeButton is released before super.onDestroy, matching the onCreate call.
		mBtnForGetCode.onDestroy();
		super.onDestroy();
	}

	/**
	 * context must be an Activity, because it is cast to start this screen for a result; code
	 * becomes the requestCode the caller sees in onActivityResult.
	 */
	public static void forward(Context context,int code) {
		Intent intent = new Intent(context, ChangePhoneActivity.class);
		((Activity) context).startActivityForResult(intent, code);
	}
	
	@Override
	public void onModifyUserInfoSuccess(PersonConfigResponse out) {
		// Every key in the "userinfo" preferences is removed with a synchronous commit, and the
		// in-memory token and uid are nulled, so the user must log in again with the new number.
		SharedPreferences prefere = getSharedPreferences("userinfo", MODE_PRIVATE);
		SharedPreferences.Editor edit = prefere.edit();
		edit.clear();
		edit.commit();
		DalvodorConfig.token = null;
		DalvodorConfig.uid = null;
		AbToastUtil.showToast(this, R.string.change_success_login);
		LoginActivity.forward(this);
		// setResult comes before finish so that the caller receives PHONECODE.
		setResult(PersonConfigActivity.PHONECODE);
		finish();
	}

	@Override
	public void onModifyUserInfoFailure(String message) {
		AbToastUtil.showToast(this, message);
	}

}
