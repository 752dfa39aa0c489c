/*
 * A rounded card that shows one floor-plan picture under a fixed title, with a button that opens
 * the property's detail page. onFinishInflate looks up the title, image and button and makes this
 * view their click listener. setInfo later loads the picture and stores the values each click
 * needs as view tags, and onClick reads them back. A click that comes before a successful setInfo
 * finds a null tag.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.ui.SingleImageActivity;
import com.soldatra.dalvodor.ui.house.HouseAbsDetailActivity;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;

public class SuiteFloorLayout extends RoundFrameLayout implements View.OnClickListener {
    private TextView mTvTitle;
    private ImageView mIvImage;
    private TextView mBtnSubmit;

    public SuiteFloorLayout(Context context) {
        super(context);
    }

    public SuiteFloorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuiteFloorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuiteFloorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        // The button is optional in the inflated layout, but the title and image are used without
        // a check and must be present.
        if (mBtnSubmit != null) {
            mBtnSubmit.setOnClickListener(this);
        }
        mTvTitle.setText("户型格局");
        this.setVisibility(VISIBLE);
        mIvImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This view listens to both the button and the image, so the code tells them apart by
        // identity.
        if (v == mBtnSubmit) {
            // The analytics event is sent only when the host is a HouseAbsDetailActivity, which
            // supplies the event id and extra pair; the navigation below happens either way.
            if (getContext() instanceof HouseAbsDetailActivity) {
                String tcEventId = ((HouseAbsDetailActivity) getContext()).getTCEventId();
                V3Utils.onEvent(getContext(), tcEventId, "查看该楼盘按钮点击量",
                        HouseAbsDetailActivity.getPair(getContext()));
            }

            // This is the product_id string that setInfo stored on the button.
            String id = (String) v.getTag();
            HouseDetailActivity.go((BaseActivity) getContext(), id);
        } else if (v == mIvImage) {
            SingleImageActivity.forward(getContext(), (String)v.getTag());
        }
    }

    /**
     * Does nothing when hu_pic is empty, so the image, tags and visibility keep whatever an
     * earlier call set. Otherwise the product id becomes the button's tag and the picture URL
     * becomes the image's tag, both for onClick.
     */
    public void setInfo(HouseSuiteDetailInfo detail) {
        if (!TextUtils.isEmpty(detail.hu_pic)) {
            Utils.loadFresco(mIvImage, detail.hu_pic);
            mBtnSubmit.setTag(String.valueOf(detail.product_id));
            setVisibility(VISIBLE);
            mIvImage.setTag(detail.hu_pic);
        }
    }

    /**
     * Works like the other overload but takes its picture from cover_url.
     */
    public void setInfo(FloorWeiDetailInfo info) {
        if (!TextUtils.isEmpty(info.cover_url)) {
            Utils.loadFresco(mIvImage, info.cover_url);
            mBtnSubmit.setTag(String.valueOf(info.product_id));
            setVisibility(VISIBLE);
            mIvImage.setTag(info.cover_url);
        }
    }
}
