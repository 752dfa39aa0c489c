/*
 * A titled row that shows a RangeSeekBar for a numeric field together with a text summary of the
 * selected range. setInfo sets the bar's bounds from the field's min and max and selects the whole
 * span. The range listener, registered at inflation, rebuilds the summary from the bar's current
 * range on every change.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseMatchOptionResponse;
import com.soldatra.dalvodor.ui.view.RangeSeekBar;

public class HouseMatchRangeItem extends LinearLayout implements RangeSeekBar.OnRangeChangedListener {
	private TextView mTvTitle;
	private TextView mTvSubName;
	private RangeSeekBar mSeekBar;
	
	public HouseMatchRangeItem(Context context) {
		super(context);
	}
	
	public HouseMatchRangeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HouseMatchRangeItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public HouseMatchRangeItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvSubName = (TextView) findViewById(R.id.tv_sub_name);
		mSeekBar = (RangeSeekBar) findViewById(R.id.seekBar);
		mSeekBar.setOnRangeChangedListener(this);
	}
	
	HouseMatchOptionResponse.Fields info;
	
	public void setInfo(HouseMatchOptionResponse.Fields info) {
		if (mTvTitle != null) {
			mTvTitle.setText(info.title);
			// An empty or null title hides the title view, so the row shows only the bar and the
			// summary.
			mTvTitle.setVisibility(TextUtils.isEmpty(info.title) ? View.GONE : View.VISIBLE);
		}
		mSeekBar.setTag(info);
		mSeekBar.setRange(info.min, info.max);
		// Placing both thumbs at the bounds selects the full range, which the summary shows as the
		// bare minimum and the '不限' text.
		mSeekBar.setValue(info.min, info.max);
		this.info = info;
	}
	
	@Override
	public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
		final HouseMatchOptionResponse.Fields f = (HouseMatchOptionResponse.Fields) view.getTag();
		float[] range = view.getCurrentRange();
		// Current range and bounds are all truncated to ints, so the bound checks compare whole
		// numbers.
		int left = (int) range[0];
		int right = (int) range[1];
		int min = (int) view.getMin();
		int max = (int) view.getMax();
		// At the lower bound the left side is the bare number, and otherwise it gets the '万' unit;
		// at the upper bound the right side is the fixed '不限' text. With min 0, max 500 and range
		// 50–500, the summary is "￥50万-￥不限".
		String s = String.format("￥%s-￥%s",
				left == min ? left : (left + "万"),
				right == max ? "不限" : (right + "万")
		);
		mTvSubName.setText(s);
	}
}
