/*
 * Success dialog shown after a booking or a claim, with artwork chosen by an int type. create
 * stores the type under Intent.EXTRA_MIME_TYPES and the message under Intent.EXTRA_TEXT.
 * initIntent reads both back, and initContentView sets the message and picks the background and
 * button images. Clicking the close icon or the button dismisses the dialog.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.app.AfDialogFragment;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.util.StringUtil;

public class OrderSuccessDialog2 extends AfDialogFragment<Void> {
	ImageView ivClose,btnSubmit,ivBg;
	TextView tvTitle, tvDesc;
	String desc,color;
	static String colorkey = "color";
	/**
	 * Overwritten in initIntent; Bundle.getInt returns 0 when the key is missing, which selects
	 * the non-1 artwork.
	 */
	int type = 1;

	/**
	 * Default message for a completed booking; LIN_SUCCESS is the message for a successful claim.
	 */
	public static final String TEXT_HOME = "您已成功预约,\n示例平台分析师将尽快与您联系";
	public static final String LIN_SUCCESS="领取成功,\n示例平台分析师将尽快与您联系";
	@Override
	protected void initIntent(Bundle args) {
		super.initIntent(args);
		desc = args.getString(android.content.Intent.EXTRA_TEXT);
		if (args.containsKey(colorkey)) {
			color = args.getString(colorkey);
		}
		type = args.getInt(Intent.EXTRA_MIME_TYPES);
	}

	@Override
	protected void initContentView(View contentView) {
		super.initContentView(contentView);
		ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
		tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
		tvDesc = (TextView) contentView.findViewById(R.id.tv_content);
		// Set with no empty check because create replaces a blank title with TEXT_HOME.
		tvDesc.setText(desc);
		btnSubmit = (ImageView) contentView.findViewById(R.id.btn_submit);
		ivBg = (ImageView) contentView.findViewById(R.id.iv_bg);
		setOnClickListener(ivClose, btnSubmit);
		// Type 1 uses the second image set, and any other value, such as 0 or 2, uses the first.
		if(type == 1) {
			ivBg.setImageResource(R.mipmap.order_success_bg2);
			btnSubmit.setImageResource(R.mipmap.order_success_btn2);
		}else{
			ivBg.setImageResource(R.mipmap.order_success_bg1);
			btnSubmit.setImageResource(R.mipmap.order_success_btn1);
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
		return R.layout.home_dialog_order_sucess2;
	}

	public static OrderSuccessDialog2 create(int type, String title) {
		OrderSuccessDialog2 frag = new OrderSuccessDialog2();
		final Bundle args = new Bundle();
		args.putInt(Intent.EXTRA_MIME_TYPES,type);
		// A null or blank title falls back to the booking message.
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
