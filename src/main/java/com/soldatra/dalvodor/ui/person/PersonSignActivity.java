/*
 * Edits one profile text field, the signature or the introduction, and returns the new text to the
 * caller. forward packs a "resu" type string and a ModifyEntity into the EXTRA_BUNDLE extra and
 * starts the screen for a result. initIntent unpacks them, and initContentView fills the title,
 * text, button and hint from the entity. Submit posts the text through PersonConfigController; on
 * success, the result code chosen at submit and the edited text go back via setResult.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.PersonConfigController;
import com.soldatra.dalvodor.model.ModifyEntity;
import com.soldatra.dalvodor.model.person.PersonConfigRequest;
import com.soldatra.dalvodor.model.person.PersonConfigResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.Utils;

public class PersonSignActivity extends BaseActivity implements PersonConfigController.ModifyUserInfoListener {

	private ModifyEntity entity;
	private EditText mEditText;
	private Button mSubmit;
	private PersonConfigController pcon;
	private String retype;
	public static final String EXTRA_ENTRY = "modify";
	/**
	 * Static, so every instance shares it; it is set on submit and read as the result code once
	 * the post succeeds.
	 */
	private static int code;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_sign;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.settings_intent_feedback);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		pcon = new PersonConfigController(this);
		pcon.setListener(this);
		mSubmit = (Button) findViewById(R.id.btn_submit);
		mEditText = (EditText) findViewById(R.id.et_text);
		setOnClickListener(mSubmit);
		// Applies only when initIntent has already set entity; otherwise the layout's own texts
		// and the header title stay.
		if(entity !=null){
			mAbTitleBar.setTitleText(entity.getTitleName());
			mEditText.setText(entity.getModifyTxt());
			mSubmit.setText(entity.getBtnTxt());
			if(!TextUtils.isEmpty(entity.getHintTxt())) mEditText.setHint(entity.getHintTxt());
		}
		try {
			// Puts the cursor after any prefilled text.
			mEditText.setSelection(mEditText.getText().length());
		}catch (Exception e) {

		}
	}

	@Override
	protected void initIntent(Bundle bundle) {

		// retype comes from the launching intent's EXTRA_BUNDLE, while entity comes from the
		// bundle passed in.
		Bundle bu = getIntent().getExtras().getBundle(EXTRA_BUNDLE);
		if(bu!=null && bu.containsKey("resu")){
			retype = bu.getString("resu");
		}
		entity = (ModifyEntity) bundle.getSerializable(PersonSignActivity.EXTRA_ENTRY);
		super.initIntent(bundle);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if(v==mAbTitleBar.getLogoView()){
			Utils.hideSoftInput(v);
			finish();
		}
		switch (v.getId()) {
		case R.id.btn_submit:
			PersonConfigRequest po = new PersonConfigRequest();
			// Only the exact string "1" selects the signature field; any other value, null
			// included, posts to "intro".
			if("1".equals(retype)){
				po.formElement = "sign";
				code=PersonConfigActivity.SIGNCODE;
			}else{
				po.formElement = "intro";
				code=PersonConfigActivity.INTROCODE;
			}
			po.val = mEditText.getText().toString();
			pcon.post(po);
			break;

		default:
			break;
		}
	}

	/**
	 * context is cast to Activity for startActivityForResult, so it must be an Activity.
	 */
	public static void forward(Context context,String resu,ModifyEntity entity,int requestCode) {
		Intent intent = new Intent(context,PersonSignActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("resu", resu);
		bundle.putSerializable(EXTRA_ENTRY, entity);
		intent.putExtra(EXTRA_BUNDLE,bundle);
		((Activity)context).startActivityForResult(intent, requestCode);
	}

	@Override
	public void onModifyUserInfoSuccess(PersonConfigResponse out) {
		AbToastUtil.showToast(this, R.string.person_set_success);
		Utils.hideSoftInput(mEditText);
		Intent in = new Intent();
		Bundle bu = new Bundle();
		// The caller finds the new text under key "comment" inside the "bundle" extra.
		bu.putString("comment", mEditText.getText().toString());
		in.putExtra("bundle", bu);
		setResult(code, in);
		finish();
	}

	@Override
	public void onModifyUserInfoFailure(String message) {
	}
}
