/*
 * A FrameLayout row that finds its image, title, option, area, height and two price views once its
 * children are inflated. It registers itself as its own click listener, and that handler does
 * nothing.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RatioImageView;

import com.soldatra.dalvodor.R;

public class HouseFloorListItem extends FrameLayout implements View.OnClickListener {
    private RatioImageView mIvImage;
    private TextView       mTvTitle;
    private FlowLayout     mFlOptions;
    private TextView       mTvArea;
    private TextView       mTvHouseHeight;
    private TextView       mTvPrice1;
    private TextView       mTvPrice2;

    public HouseFloorListItem(Context context) {
        super(context);
    }

    public HouseFloorListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseFloorListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument super constructor exists only from API level 21.
     */
    public HouseFloorListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run here because the children are attached only after inflation; a different
        // view type under an id throws ClassCastException, and a missing id leaves the field null.
        mIvImage = (RatioImageView) findViewById(R.id.iv_image);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mFlOptions = (FlowLayout) findViewById(R.id.fl_options);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mTvHouseHeight = (TextView) findViewById(R.id.tv_house_height);
        mTvPrice1 = (TextView) findViewById(R.id.tv_price1);
        mTvPrice2 = (TextView) findViewById(R.id.tv_price2);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
