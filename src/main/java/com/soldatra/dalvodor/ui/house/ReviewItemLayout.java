/*
 * A LinearLayout review item that holds flow layouts for tags and scores and a "more" view, along
 * with a nested CircleItem that pairs a ReviewRingView score ring with a short title. A CircleItem
 * can come from XML, where onFinishInflate looks up its views, or be built in code from a Child,
 * where init creates them. setData then sets the ring to a maximum of 10 and sets its progress
 * from the grade string.
 */
package com.soldatra.dalvodor.ui.house;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseReviewResponse;
import cn.soldemex.af.view.FlowLayout;

public class ReviewItemLayout extends LinearLayout implements View.OnClickListener {
	
	private FlowLayout mNameLayout;
	private FlowLayout mScoreLayout;
	private View mMore;
	private int mHouseId;
	private int[] colors = {0xfffac600, 0xff4dd875, 0xff678ce9};

	public ReviewItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ReviewItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReviewItemLayout(Context context) {
		super(context);
	}

	@TargetApi(21)
	public ReviewItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The views are bound after inflation, so this item must be built from XML that contains
		// these ids.
		mNameLayout = (FlowLayout) findViewById(R.id.layout_tag);
		mMore = findViewById(R.id.tv_more);
		mMore.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		HouseReviewResponse data = (HouseReviewResponse) v.getTag();
	}

	public void setHouseId(int houseId) {
		this.mHouseId = houseId;
	}

	public void setData(HouseReviewResponse item) {
		mNameLayout.removeAllViews();
		mScoreLayout.removeAllViews();
	}
	
	public static class CircleItem extends LinearLayout {
		private TextView mTvName;
		private ReviewRingView mTvRing;

		public CircleItem(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		public CircleItem(Context context) {
			// The null is cast to choose the AttributeSet constructor, because the other
			// two-argument constructor takes a Child.
			this(context, (AttributeSet)null);
		}

		public CircleItem(Context context, HouseReviewResponse.Child data) {
			this(context);
			// This builds the child views in code, since onFinishInflate is called only when the
			// item is inflated from XML.
			init(context, data);
		}
		
		@Override
		protected void onFinishInflate() {
			super.onFinishInflate();
			mTvName = (TextView) findViewById(R.id.tv_name);
			mTvRing = (ReviewRingView) findViewById(R.id.tv_ring);
		}
		
		private void init(Context context, HouseReviewResponse.Child data) {
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER_HORIZONTAL);
			// The ring is a 72dp square with 14sp text and a grey track.
			mTvRing = new ReviewRingView(context);
			mTvRing.setTextSize(AbViewUtil.sp2px(context, 14));
			mTvRing.setProgressBgColor(0xffcccccc);
			addView(mTvRing, (int)AbViewUtil.dip2px(context, 72), (int)AbViewUtil.dip2px(context, 72));
			
			mTvName = new TextView(context);
			// The unit is set to pixels because getDimension already returns a pixel value.
			mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_normal));
			mTvName.setTextColor(getResources().getColor(R.color.black_666666));
			mTvName.setText(data.getShortTitle());
			mTvName.setVisibility(View.VISIBLE);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = (int) AbViewUtil.dip2px(context, 10);
			params.bottomMargin = (int) AbViewUtil.dip2px(context, 10);
			addView(mTvName, params);
		}
		
		public void setData(HouseReviewResponse.Child data, int progressColor) {
			mTvName.setText(data.getShortTitle());
			mTvRing.setMax(10);
			mTvRing.setProgressColor(progressColor);
			// The grade string is parsed as a float, so a grade of "8.5" out of a maximum of 10
			// sweeps 306 degrees. Text that is not numeric throws NumberFormatException.
			mTvRing.setProgress(Float.parseFloat(data.grade));
		}
	}
}
