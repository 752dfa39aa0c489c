/*
 * Renders a suite's floor plan picture and a two-column table of its rooms, with a button leading
 * to the product's detail screen. onFinishInflate finds the views and sets up the table, setInfo
 * fills picture, table and button tag from a HouseSuiteDetailInfo, and onClick reads the tag back
 * as the product id.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.RatioImageView;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.view.TableView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DetailFloorLayout2 extends LinearLayout implements View.OnClickListener {
    private RatioImageView mIvImage;
    private TableView mFlOptions;
    private RoundButton mBtnMore;
    private View mView2;

    public DetailFloorLayout2(Context context) {
        super(context);
    }

    public DetailFloorLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailFloorLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailFloorLayout2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFlOptions = (TableView) findViewById(R.id.fl_options);
        mIvImage = (RatioImageView) findViewById(R.id.iv_image);
        mBtnMore = (RoundButton) findViewById(R.id.btn_moving_more);
        // mBtnMore, mFlOptions and mView2 are used without null checks, so the inflated layout
        // must contain all of them.
        mBtnMore.setOnClickListener(this);

        mFlOptions.setWeights(new int[] { 0, 1 });
        mFlOptions.setNumColumns(2);
        mView2 = findViewById(R.id.view2);
    }

    HouseDetailResponse detail;

    public void setInfo(HouseSuiteDetailInfo info) {
        Utils.loadFresco(mIvImage, info.hu_pic);
        mBtnMore.setTag(String.valueOf(info.product_id));

        mFlOptions.clear();
        // view2 is hidden only when there is neither a picture nor any floors.
        if (TextUtils.isEmpty(info.hu_pic) && !info.hasFoors()) {
            mView2.setVisibility(View.GONE);
        } else {
            mView2.setVisibility(View.VISIBLE);
        }
        // With no room details the table stays empty after the clear above, so stale rows from an
        // earlier call do not remain.
        if (info.hu_details != null && !info.hu_details.isEmpty()) {
            List<CharSequence[]> list = new ArrayList<>();
            for (HouseSuiteDetailInfo.HuDetailsBean item : info.hu_details) {
                CharSequence[] params = new CharSequence[2];
                SpannableString key = new SpannableString(item.room + ":");
                key.setSpan(new ForegroundColorSpan(0xFF666666), 0, key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                params[0] = key;
                String value = item.areaX;
                // The unit is appended only when missing, so areaX "12.5" with dir "S" gives
                // "12.5m²/S" while "12.5m²" is not doubled; areaX must be non-null for endsWith.
                if (!value.endsWith("m²")) {
                    value += "m²";
                }
                if (!TextUtils.isEmpty(item.dir)) {
                    value += "/" + item.dir;
                }
                SpannableString spValue = new SpannableString(value);
                spValue.setSpan(new StyleSpan(Typeface.BOLD), 0, spValue.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                params[1] = spValue;

                list.add(params);
            }
            mFlOptions.setTextColor(0xFF666666);
            // Text size is given as 13sp converted to pixels for the current display.
            mFlOptions.setTextSize(AppUtils.sp2px(getContext(), 13));
            mFlOptions.setData(list);
        }
        // The whole layout is made visible on every setInfo call, whether or not rows were added.
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnMore) {
            // The tag is the product id string set in setInfo, and the context must be a
            // BaseActivity for the cast.
            String id = (String) v.getTag();
            BaseActivity act = (BaseActivity) getContext();
            HouseDetailActivity.go(act, id);
        }
    }
}
