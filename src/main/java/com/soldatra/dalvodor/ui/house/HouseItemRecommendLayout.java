/*
 * Shows a recommended house as a compact list item and opens its detail page on click.
 * onFinishInflate looks up the icon, title, review, discount, tag and price views and strikes
 * through the price text. setData fills them from a HouseInfo and stores the record for onClick,
 * which ignores clicks until data is set.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseListV3Controller;
import com.soldatra.dalvodor.util.Utils;

/**
 * 房源简略信息布局,适用于列表项,不同类型的列表项实现特定的展示布局
 *
 */
public class HouseItemRecommendLayout extends LinearLayout implements View.OnClickListener {
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvReview;
    private TextView tvDiscount;
    private RoundButton btnTag;
    private TextView tvPrice;

    private HouseListV3Controller.HouseInfo mData;

    public HouseItemRecommendLayout(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public HouseItemRecommendLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HouseItemRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseItemRecommendLayout(Context context) {
        super(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup result is used without a null check, so the inflated layout must contain all
        // of the icon, title, review, discount and price ids.
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvReview = (TextView) findViewById(R.id.tv_review);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        btnTag = (RoundButton) findViewById(R.id.tag);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        // Add strike-through while keeping the paint's existing flags.
        tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setOnClickListener(this);
        ivIcon.setOnClickListener(this);
    }

    /**
     * data must not be null, since each field is read directly.
     */
    public void setData(HouseListV3Controller.HouseInfo data) {
        Utils.loadFresco(ivIcon, data.cover_url);
        tvTitle.setText(data.product_title);
        tvReview.setText(data.reviews);
        tvDiscount.setText(data.promotion);
        tvPrice.setText(data.original_price);
        mData = data;
    }

    @Override
    public void onClick(View v) {
        if (mData == null) {
            return;
        }
        // Only the item itself or its icon opens the detail page.
        if (v == this || v == ivIcon) {
            HouseDetailActivity.go(getContext(), String.valueOf(mData.product_id));
        }
    }
}
