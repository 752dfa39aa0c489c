/*
 * A title-only form row: onFinishInflate finds the title view, and setInfo copies the field's
 * title into it.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseMatchOptionResponse;

public class HouseMatchLabelItem extends LinearLayout{
	private TextView mTvTitle;
	private HouseMatch3Fragment.MatchCallback callback;
	
	public HouseMatchLabelItem(Context context) {
		super(context);
	}
	
	public HouseMatchLabelItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HouseMatchLabelItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public HouseMatchLabelItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	public void setCallback(HouseMatch3Fragment.MatchCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTvTitle = (TextView) findViewById(R.id.tv_title);
	}
	
	HouseMatchOptionResponse.Fields info;
	
	/**
	 * Only the guarded title view is touched here, so a call before inflation has no effect and
	 * does not fail.
	 */
	public void setInfo(HouseMatchOptionResponse.Fields info) {
		if (mTvTitle != null) {
			mTvTitle.setText(info.title);
		}
	}
}
