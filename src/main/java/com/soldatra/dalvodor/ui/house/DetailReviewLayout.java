/*
 * Rounded card that lists inspection results as labelled items in a FlowLayout, each with a
 * success or failure icon, plus an optional remark and a button that opens a web page. setInfo
 * rebuilds the items and stores the page URL. The button's click handler reads that stored URL,
 * logs an analytics event when the card sits inside a HouseAbsDetailActivity, and starts
 * H5Activity. onFinishInflate must have found the child views before setInfo is called.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.v3.V3Utils;

public class DetailReviewLayout extends RoundFrameLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mBtnSubmit;
    private TextView mTvDesc;
    /**
     * Written by setInfo and read by onClick, so it stays null until setInfo has run.
     */
    String url;

    private FlowLayout mFlFloor;

    public DetailReviewLayout(Context context) {
        super(context);
    }

    public DetailReviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailReviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailReviewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mFlFloor = (FlowLayout) findViewById(R.id.fl_floor);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        // These null checks let layouts without a title or a submit button still inflate without
        // errors.
        if (mTvTitle != null) {
            mTvTitle.setText("跑盘实测");
        }
        if (mBtnSubmit != null) {
            mBtnSubmit.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            // The event is logged only when the context is the detail activity, but the web page
            // opens in every case.
            if (getContext() instanceof HouseAbsDetailActivity) {
                HouseAbsDetailActivity act = (HouseAbsDetailActivity) getContext();
                String tcId = act.getTCEventId();
                V3Utils.onEvent(getContext(), tcId, "查阅看房记录点击量", HouseAbsDetailActivity.getPair(getContext()));
            }
            Intent intent = H5Activity.create(getContext(), url, "");
            getContext().startActivity(intent);
        }
    }

    public void setInfo(HouseDetailResponse.ReviewBlock reviewBlock, String url) {
        this.url = url;
        LayoutInflater.from(getContext());
        // The items are cleared first, so a repeated call replaces them rather than appending a
        // second set.
        mFlFloor.removeAllViews();
        for (HouseDetailResponse.Review review : reviewBlock.detail) {
            ItemView itemView = new ItemView(getContext(), review);
            mFlFloor.addView(itemView);
        }
        mTvDesc.setText(reviewBlock.remark);
        // The description's parent container is hidden as a whole, not just the text, whenever the
        // remark leaves the text empty.
        ViewGroup descLayout = (ViewGroup) mTvDesc.getParent();
        descLayout.setVisibility(TextUtils.isEmpty(mTvDesc.getText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * One TextView for each review, with the review name as its text and a status icon drawn at
     * its end.
     */
    private static class ItemView extends TextView {

        public ItemView(Context context, HouseDetailResponse.Review review) {
            super(context);
            setText(review.name);
            setTextSize(13);
            setTextColor(0xFF666666);
            // The text-to-icon gap is 24 dp, which AppUtils.dp2px turns into pixels for this
            // context.
            setCompoundDrawablePadding(AppUtils.dp2px(context, 24));
            // Value 1 picks the success icon and 2 the failure icon; any other value keeps res at
            // 0, which setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
            int res = 0;
            if (review.value == 1) {
                res = R.mipmap.order_success;
            } else if (review.value == 2) {
                res = R.mipmap.order_fail;
            }
            setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        }
    }
}
