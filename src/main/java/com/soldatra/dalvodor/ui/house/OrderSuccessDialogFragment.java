/*
 * Success dialog shown after a booking or a claim, with its message in one of two colour schemes.
 * create stores the message, and optionally a colour value, in the arguments. initIntent reads
 * them back, and initContentView applies either red or the primary colour to both the message text
 * and the button background. Clicking the close icon or the button dismisses the dialog, and
 * touching outside cancels it.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.app.AfDialogFragment;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.util.StringUtil;

public class OrderSuccessDialogFragment extends AfDialogFragment<Void> {
	ImageView ivClose;
	TextView tvTitle, tvDesc;
	View btnSubmit;
	String desc,color;
	/**
	 * Argument key for the colour value; only whether the value is blank matters, and its content
	 * is never used as a colour.
	 */
	static String colorkey = "color";

	public static final String TEXT_HOME = "您已成功预约,\n示例平台分析师将尽快与您联系";
	public static final String LIN_SUCCESS="领取成功,\n示例平台分析师将尽快与您联系";
	@Override
	protected void initIntent(Bundle args) {
		super.initIntent(args);
		desc = args.getString(android.content.Intent.EXTRA_TEXT);
		if (args.containsKey(colorkey)) {
			color = args.getString(colorkey);
		}
	}

	@Override
	protected void initContentView(View contentView) {
		super.initContentView(contentView);
		ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
		tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
		tvDesc = (TextView) contentView.findViewById(R.id.tv_content);
		btnSubmit = contentView.findViewById(R.id.btn_submit);
		// Any non-blank value, for example "red" or "1", selects red_EF5D43 for both views;
		// otherwise colorPrimary is used.
		if (!StringUtil.isBlank(color)) {
			tvDesc.setTextColor(getResources().getColor(
					R.color.red_EF5D43));
			btnSubmit.setBackgroundColor(getResources().getColor(
					R.color.red_EF5D43));
		} else {
			tvDesc.setTextColor(getResources().getColor(R.color.colorPrimary));
			btnSubmit.setBackgroundColor(getResources().getColor(
					R.color.colorPrimary));
		}
		setOnClickListener(ivClose, btnSubmit);
		// Guards against arguments with no message, in which case the layout's own text stays.
		if (!TextUtils.isEmpty(desc)) {
			tvDesc.setText(desc);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == ivClose) {
			dismiss();
		} else if (v == btnSubmit) {
			dismiss();
		}
		super.onClick(v);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.home_dialog_order_sucess;
	}

	/**
	 * This overload chooses the colour scheme; a blank title falls back to TEXT_HOME.
	 */
	public static OrderSuccessDialogFragment create(String title,String color) {
		OrderSuccessDialogFragment frag = new OrderSuccessDialogFragment();

		final Bundle args = new Bundle();
		final Intent data = new Intent();
		if (StringUtil.isBlank(title)) {
			title = TEXT_HOME;
		}
		args.putString(android.content.Intent.EXTRA_TEXT,title);
		args.putString(colorkey, color);
		frag.setArguments(args);
		frag.setCanceledOnTouchOutside(true);
		frag.setStyle(STYLE_NO_TITLE, R.style.Dialog_Full);

		return frag;
	}
	/**
	 * Stores no colour key, so color stays null in initIntent.
	 */
	public static OrderSuccessDialogFragment create(String title) {
		OrderSuccessDialogFragment frag = new OrderSuccessDialogFragment();

		final Bundle args = new Bundle();
		final Intent data = new Intent();
		if (StringUtil.isBlank(title)) {
			title = TEXT_HOME;
		}
		args.putString(android.content.Intent.EXTRA_TEXT,title);
		frag.setArguments(args);
		frag.setCanceledOnTouchOutside(true);
		frag.setStyle(STYLE_NO_TITLE, R.style.Dialog_Full);

		return frag;
	}
}
