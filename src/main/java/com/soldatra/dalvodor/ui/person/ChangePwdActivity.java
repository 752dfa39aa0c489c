/*
 * Changes the logged-in user's password, or hands off to ForgetPwdActivity when the old password
 * is unknown. The submit text view in the title bar triggers validation and sends a
 * PersonConfigRequest with formElement "password". The outcome comes back through the
 * ModifyUserInfoListener methods. Both a successful change here and a successful reset reported by
 * ForgetPwdActivity send the user to LoginActivity and finish this screen.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.PersonConfigController;
import com.soldatra.dalvodor.model.person.PersonConfigRequest;
import com.soldatra.dalvodor.model.person.PersonConfigResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.StringUtil;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener,
		PersonConfigController.ModifyUserInfoListener {

	private TextView mEtchPwd;
	private TextView mEtchNewPwd;
	private TextView mEtchNewPwdTwo;
	/**
	 * Created in initHeaderView rather than initData, because it lives in the title bar.
	 */
	private TextView mtv_sub;
	private View lay_forgettwo;

	private CharSequence oldPassword;
	private CharSequence newPassword;
	private CharSequence confirmPassword;

	private PersonConfigController pcon;
	private CharSequence phone;
	private CharSequence username;
	/**
	 * Request code used when starting ForgetPwdActivity; onActivityResult matches on it.
	 */
	private int recode = 18;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_changepwd;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pcon = new PersonConfigController(this);
		pcon.setListener(this);
	}

	@Override
	protected void initData() {
		mEtchPwd = (TextView) findViewById(R.id.edt_ch_pwd);
		mEtchNewPwd = (TextView) findViewById(R.id.edt_ch_new_pwd);
		mEtchNewPwdTwo = (TextView) findViewById(R.id.edt_ch_new_pwd_two);
		lay_forgettwo = findViewById(R.id.lay_forgettwo);
		// Only the forgot-password row is wired here; mtv_sub gets its listener in initHeaderView.
		setOnClickListener(lay_forgettwo);
	}

	// 校验数据
	private void submitPasswordChange() {
		oldPassword = mEtchPwd.getText();
		newPassword = mEtchNewPwd.getText();
		confirmPassword = mEtchNewPwdTwo.getText();
		// The old password only has to be non-blank. The new and confirm values must each be 6 to
		// 16 characters inclusive, so 5 fails and 16 passes, and they must match exactly.
		if (StringUtil.isBlank(oldPassword)) {
			AbToastUtil.showToast(this, R.string.change_pwd_null);
		} else if (StringUtil.isBlank(newPassword)) {
			AbToastUtil.showToast(this, R.string.person_pwd_new_null);
		} else if (newPassword.length() < 6 || newPassword.length() > 16) {
			AbToastUtil.showToast(this, R.string.person_pwd_length);
		} else if (StringUtil.isBlank(confirmPassword)) {
			AbToastUtil.showToast(this, R.string.person_pwd_confirm_null);
		} else if (confirmPassword.length() < 6 || confirmPassword.length() > 16) {
			AbToastUtil.showToast(this, R.string.person_pwd_length);
		} else if (!confirmPassword.toString().equals(newPassword.toString())) {
			AbToastUtil.showToast(this, R.string.person_pwd_now_diff_new);
		} else {
			PersonConfigRequest po = new PersonConfigRequest();
			po.formElement = "password";
			// val carries the confirmed new password, and password carries the old one.
			po.val = confirmPassword.toString();
			po.password = oldPassword.toString();
			pcon.post(po);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Both checks run on every click; at most one matches, since the two views differ.
		if (mtv_sub == view) {
			submitPasswordChange();
		}
		if (view == lay_forgettwo) {
			ForgetPwdActivity.forward(this,recode);
		}
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.change_pwd_title);
		mtv_sub = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_text);
		mtv_sub.setText("提交");
		mtv_sub.setOnClickListener(this);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public static void forward(Context context) {
		Intent intent = new Intent(context, ChangePwdActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//收到了忘记密码页的修改密码成功code.跳到登录页，关闭自己
		if (recode == requestCode && data != null) {
			LoginActivity.forward(this);
			finish();
		}
	}

	@Override
	public void onModifyUserInfoSuccess(PersonConfigResponse out) {
		// Clears the saved "userinfo" preferences with a synchronous commit and nulls the
		// in-memory token and uid, so the user must log in again with the new password.
		SharedPreferences preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
		DalvodorConfig.token = null;
		DalvodorConfig.uid = null;
		AbToastUtil.showToast(this, R.string.person_pwd_success_login);
		LoginActivity.forward(this);
		finish();
	}

	@Override
	public void onModifyUserInfoFailure(String message) {
		AbToastUtil.showToast(this, message);
	}

}
