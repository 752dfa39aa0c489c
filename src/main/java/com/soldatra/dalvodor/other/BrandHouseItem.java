/*
 * A house row that lets HouseItemWeiFangLayout bind first and then overwrites the title and both
 * prices. The second price is struck through in grey and the first is shown in orange. Each
 * override runs only when the base layout supplied that view.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.model.house.HouseSuiteInfo;
import com.soldatra.dalvodor.ui.house.HouseItemWeiFangLayout;

public class BrandHouseItem extends HouseItemWeiFangLayout {
    public BrandHouseItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BrandHouseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BrandHouseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandHouseItem(Context context) {
        super(context);
    }

    @Override
    public void setData(HouseSuiteInfo data) {
        super.setData(data);
        int textSize = AppUtils.sp2px(getContext(), 16);
        // The base fields can be null when the inflated layout lacks the view, so each override is
        // skipped independently.
        if (mTvTitle != null) {
            mTvTitle.setText(data.title);
        }
        if (mTvPrice2 != null){
            // The strike-through flag is OR'ed onto the existing paint flags so the other text
            // flags survive.
            mTvPrice2.getPaint().setFlags(mTvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The colours are opaque ARGB values: 0xFF666666 is grey here and 0xFFFF7820 is orange
            // below.
            mTvPrice2.setText(HouseSuiteInfo.formatP(0xFF666666, 20, data.getHotP2()));
        }
        if (mTvPrice1 != null ){
            mTvPrice1.setText(HouseSuiteInfo.formatP(0xFFFF7820, 20, data.getHotP1()));
        }
    }
}
