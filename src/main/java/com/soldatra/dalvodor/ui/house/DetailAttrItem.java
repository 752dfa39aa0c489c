/*
 * Renders one label/value row, optionally with an info icon that opens a dialog explaining the
 * row. align and colon only set fields, and they affect the label on the next setText or setInfo
 * call, so they must be called first. setInfo keeps the AttrInfo, styles its value through
 * getStyled, and shows the icon only when the AttrInfo carries info text. onClick reads that
 * stored AttrInfo when the icon is tapped.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.BaseInfo;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.v3.V3Utils;

/**
 * Description : 通用Item
 */
public class DetailAttrItem extends LinearLayout implements View.OnClickListener {
	public static final int C1 = 0xffff7979;
	public static final int C2 = 0xfffd3434;

	private TextView tvLabel;
	private TextView tvValue;
	private View ivInfo;
	private TextView tvInfo;

	/**
	 * When true, getLabel pads two- and three-character labels; colon is appended after every
	 * label.
	 */
	private boolean align4 = true;
	private String colon = "";

	public DetailAttrItem(Context context) {
		super(context);
	}

	public DetailAttrItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailAttrItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DetailAttrItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tvLabel = (TextView) findViewById(R.id.tv_label);
		tvValue = (TextView) findViewById(R.id.tv_value);
		ivInfo = findViewById(R.id.iv_info);
		if (ivInfo != null) {
			ivInfo.setOnClickListener(this);
		}
		tvInfo = (TextView) findViewById(R.id.tv_info);
	}

	@Override
	public void onClick(View v) {
		if (v == ivInfo) {
			// Taps before setInfo, or from a context that is not an Activity, do nothing.
			if (info != null) {
				InfoDialogFragment dlg = InfoDialogFragment.create(info.info);
				if (v.getContext() instanceof Activity) {
					dlg.show(((Activity) v.getContext()).getFragmentManager(), false);
				}
			}

		}
	}

	public void setText(CharSequence label, CharSequence value) {
		tvLabel.setText(getLabel(label) + colon);
		tvValue.setText(value);
	}

	public TextView getLabelWidget() {
		return tvLabel;
	}

	public TextView getTvValue() {
		return tvValue;
	}

	public TextView getTvInfo() {
		return tvInfo;
	}

	public DetailAttrItem align(boolean align4) {
		this.align4 = align4;
		return this;
	}

	public DetailAttrItem colon(String text) {
		this.colon = text;
		return this;
	}

	/**
	 * With align4 on, a two-character label gets two ideographic spaces (U+3000) between its
	 * characters, so "AB" becomes four characters wide, and a three-character label "ABC" becomes
	 * "A  B  C"; other lengths and unaligned labels pass through, and null becomes empty.
	 */
	private CharSequence getLabel(CharSequence label) {
		if (label == null) {
			return "";
		}
		if (!align4) {
			return label;
		}
		int len = label.length();
		if (len == 2) {
			return String.format("%s%s%s%s", label.charAt(0), "\u3000", "\u3000", label.charAt(1));
		} else if (len == 3) {
			return String.format("%s%s%s%s%s", label.charAt(0), "  ", label.charAt(1), "  ", label.charAt(2));
		}
		return label;
	}

	/**
	 * Last AttrInfo given to setInfo; onClick reads its info text for the dialog.
	 */
	private AttrInfo info;

	/**
	 * Applies the color span only when color is nonzero and the style span only when style is
	 * positive, each over the whole value, then passes the result to V3Utils.hlnum with numsp and
	 * numcolor.
	 */
	public CharSequence getStyled(AttrInfo info) {
		SpannableStringBuilder value;
		value = new SpannableStringBuilder(info.value);
		if (info.color != 0) {
			value.setSpan(new ForegroundColorSpan(info.color), 0, info.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (info.style > 0) {
			value.setSpan(new StyleSpan(info.style), 0, info.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return V3Utils.hlnum(value, info.numsp, info.numcolor);
	}

	public void setInfo(AttrInfo info) {
		this.info = info;
		tvLabel.setText(getLabel(info.label) + colon);
		tvValue.setText(getStyled(info));
		if (ivInfo != null) {
			// The icon shows only when there is info text for the dialog.
			ivInfo.setVisibility(TextUtils.isEmpty(info.info) ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Row data with chained setters; a zero color and a zero style leave the value unstyled.
	 */
	public static class AttrInfo extends BaseInfo {
		public String label;
		public CharSequence value;

		public String info;

		public int style;
		public int color;
		public int numsp;
		public int numcolor;

		public AttrInfo(String label, CharSequence value) {
			this.label = label;
			this.value = value;
		}

		public AttrInfo(String label, CharSequence value, String info) {
			this.label = label;
			this.value = value;
			this.info = info;
		}

		public AttrInfo setStyle(int style) {
			this.style = style;
			return this;
		}

		public AttrInfo setColor(int color) {
			this.color = color;
			return this;
		}

		public AttrInfo hlnum(int sp, int color) {
			this.numcolor = color;
			this.numsp = sp;
			return this;
		}
	}
}
