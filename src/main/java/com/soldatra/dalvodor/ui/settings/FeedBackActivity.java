/*
 * Collects free-text feedback and posts it through FeedBackController, with this activity
 * registered as the controller's listener. BaseActivity drives setup: the layout, the title bar,
 * the content views with the submit click hookup, then initData, which creates the controller. A
 * submit click builds a request from the device IMEI and the typed text, starts the call and shows
 * a loading dialog. onSuccess hides the dialog, toasts and finishes, while onError removes dialogs
 * and toasts the given message.
 */
package com.soldatra.dalvodor.ui.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ab.util.AbAppUtil;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.FeedBackController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.user.FeedBackRequest;
import com.soldatra.dalvodor.ui.BaseActivity;

public class FeedBackActivity extends BaseActivity implements
		FeedBackController.FeedBackListener {
	private View mSubmit;
	private EditText mEditText;

	private FeedBackController mController;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.settings_intent_feedback);
	}

	protected void initContentView() {
		super.initContentView();

		mSubmit = findViewById(R.id.btn_submit);
		mEditText = (EditText) findViewById(R.id.et_text);

		setOnClickListener(mSubmit);
	}

	@Override
	protected void initData() {
		super.initData();
		// doPost relies on this controller being created here, before any submit click can arrive.
		mController = new FeedBackController(this);
		mController.setListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mSubmit) {
			doPost();
		}
		super.onClick(v);
	}

	protected void doPost() {
		FeedBackRequest req = new FeedBackRequest();
		req.imei = AbAppUtil.getIMEI(this);
		// An empty box is sent as an empty string; nothing checks length or blank text before
		// posting.
		req.content = mEditText.getText().toString();
		mController.feedback(req);
		showLoadingDialog(getString(R.string.common_submit_loading));
	}

	public void onSuccess(BaseResponse out) {
		hideLoadingDialog();
		AbToastUtil.showToast(FeedBackActivity.this,
				R.string.settings_feedback_success);
		finish();
	}

	public void onError(String message) {
		AbDialogUtil.removeDialog(FeedBackActivity.this);
		AbToastUtil.showToast(this, message);
	}

	/**
	 * A fragment takes priority, then an activity context, both starting for result with request
	 * code 0; any other context gets a plain start. The "bundle" extra is an empty Bundle.
	 */
	public static void forward(Fragment f, Context context) {
		Intent i = new Intent(context, FeedBackActivity.class);
		Bundle b = new Bundle();
		i.putExtra("bundle", b);
		if (f != null) {
			f.startActivityForResult(i, 0);
		} else if (context instanceof Activity) {
			((Activity) context).startActivityForResult(i, 0);
		} else {
			context.startActivity(i);
		}
	}
}
