/*
 * Row view for one review child. onFinishInflate caches the child views. setData fills the name,
 * score, text, first picture and picture count. Tapping the picture opens HouseReviewImageActivity
 * for the stored item. setData must run before any click, because mInfo stays null until then.
 */
package com.soldatra.dalvodor.ui.house;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseReviewResponse;

public class ReviewDetailItemLayout extends LinearLayout implements View.OnClickListener {

	private TextView mTvName;
	private TextView mTvScore;
	private TextView mTvDesc;
	private TextView mTvCount;
	private View mLayoutPics;
	private TextView mTvIntro;
	private View mLayoutIntro;

	private SimpleDraweeView mIvImg;
	private HouseReviewResponse.Child mInfo;

	public ReviewDetailItemLayout(Context context) {
		super(context);
	}

	public ReviewDetailItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReviewDetailItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ReviewDetailItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The views are looked up once here, so setData works only after inflation has finished.
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvScore = (TextView) findViewById(R.id.tv_score);
		mTvDesc = (TextView) findViewById(R.id.tv_desc);
		mTvCount = (TextView) findViewById(R.id.tv_count);

		mLayoutPics = findViewById(R.id.layout_pics);
		mTvIntro = (TextView) findViewById(R.id.tv_intro);
		mLayoutIntro = findViewById(R.id.layout_intro);
		mIvImg = (SimpleDraweeView) findViewById(R.id.iv_image);
		mIvImg.setOnClickListener(this);
	}

	public void setData(HouseReviewResponse.Child data) {
		// 评论
		mTvDesc.setText(data.content);
		mTvName.setText(data.getShortTitle());
		// 评分
		mTvScore.setText(getContext().getString(R.string.house_review_score, data.grade));

		// total stays 0 without pictures, which hides the count below.
		int total = 0;
		if (data.pics != null && data.pics.size() > 0) {
			mIvImg.setVisibility(View.VISIBLE);
			// image
			mIvImg.setImageURL(data.pics.get(0).path);
			// image count
			total = data.pics.size();
		} else {
			// INVISIBLE, unlike GONE, keeps the image's space in the row.
			mIvImg.setVisibility(View.INVISIBLE);
		}

		// For example, with three pics the first one's path is shown and the count string is
		// formatted with 3.
		String text =getContext().getString(R.string.global_page_total, total);
		mTvCount.setText(text);
		mTvCount.setVisibility(total > 0 ? View.VISIBLE : View.INVISIBLE);


		// Kept for onClick, which passes it on to the image screen.
		mInfo = data;
	}

	@Override
	public void onClick(View v) {
		if (v == mIvImg) {
			// Passes the whole item, with null and 0 as the remaining arguments.
			HouseReviewImageActivity.forward(getContext(), mInfo, null, 0);
		}
	}
}
