/*
 * Card view for one house in the V3 house list. ButterKnife.bind fills the view fields through the
 * generated HouseListItem_ViewBinding. setInfo stores the house id as the view tag, loads the
 * cover, shows title and reviews, rebuilds the tag chips and shows the price range. A tap reads
 * the id back from the tag to open HouseDetailActivity.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.controller.HouseListV3Controller;
import com.soldatra.dalvodor.model.house.HouseSuiteInfo;
import com.soldatra.dalvodor.ui.suite.SuiteInfoLayout;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;

public class HouseListItem extends FrameLayout implements View.OnClickListener {
    protected TextView mTvTitle;
    protected TextView mTvLine1;
    protected TextView mTvLine2;
    protected ImageView mIvIcon;
    protected TextView mTvPrice;
    protected TextView mTvPrice1;
    protected TextView mTvPrice2;
    protected FlowLayout mFlTag1;
    protected TextView mTvPianyi;
    protected int width;
    protected int height;
    protected HouseSuiteInfo mData;

    public HouseListItem(Context context) {
        super(context);
    }

    public HouseListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HouseListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first, since the icon size read below needs mIvIcon to be set.
        ButterKnife.bind(this);
        if (mIvIcon != null) {
            width = mIvIcon.getMeasuredWidth();
            height = mIvIcon.getMeasuredHeight();
        }
        setOnClickListener(this);
    }

    public void setInfo(HouseListV3Controller.HouseInfo info) {
        // The id is kept as a String tag because onClick casts the tag back to String. Before the
        // first setInfo the tag is null, and null is what reaches HouseDetailActivity.go.
        setTag(String.valueOf(info.id));
        if (mIvIcon != null) {
            Utils.loadFresco(mIvIcon, info.cover_url, width, height);
        }
        if (mTvTitle != null) {
            mTvTitle.setText(info.product_title);
        }
        if (mTvLine1 != null) {
            mTvLine1.setText(info.reviews);
        }
        if (mFlTag1 != null) {
            // Old chips are cleared first, so a reused row does not keep the tags of an earlier
            // house.
            mFlTag1.removeAllViews();
            if (info.tags != null && !info.tags.isEmpty()) {
                int index = 0;
                for (HouseListV3Controller.HouseInfo.TagInfo tag : info.tags) {
                    // An empty label is skipped without moving index, so index counts only the
                    // chips shown: labels "a", "", "b" give chips with indexes 0 and 1.
                    if (TextUtils.isEmpty(tag.label)) {
                        continue;
                    }
                    SuiteInfoLayout.SuiteTagView tx1 =
                            new SuiteInfoLayout.SuiteTagView(getContext(), index);
                    tx1.setText(tag.label);
                    mFlTag1.addView(tx1);
                    index++;
                }
            }
        }
        if (mTvPrice != null) {
            // Both branches make the same call, so the price text is getPriceRange() formatted at
            // 20sp whether price_range is empty or not.
            if (!TextUtils.isEmpty(info.price_range)) {
                mTvPrice.setText(V3Utils.hlnum(info.getPriceRange(), AppUtils.sp2px(getContext(), 20), 0));
            } else {
                mTvPrice.setText(V3Utils.hlnum(info.getPriceRange(), AppUtils.sp2px(getContext(), 20), 0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // v is this card, whose tag holds the id set in setInfo.
        HouseDetailActivity.go(getContext(), (String) v.getTag());
    }
}
