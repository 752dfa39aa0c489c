/*
 * Swipeable, checkable favourites row. After inflation it keeps either a suite layout or a house
 * list item as its content, depending on the content view's type, and setInfo fills the suite
 * layout.
 */
package com.soldatra.dalvodor.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.soldemex.af.demo.common.view.CheckSwipeLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteInfo;
import com.soldatra.dalvodor.ui.house.HouseItemWeiFangLayout;
import com.soldatra.dalvodor.ui.house.HouseListItem;

public class MyFavListItem extends CheckSwipeLayout {

    private FrameLayout mBgMask;
    private CheckBox mChk1;
    private HouseListItem mHouseItem;
    private HouseItemWeiFangLayout mSuiteItem;

    public MyFavListItem(Context context) {
        super(context);
    }

    public MyFavListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFavListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBgMask = (FrameLayout) findViewById(R.id.bg_mask);
        mChk1 = (CheckBox) findViewById(R.id.chk1);

        View v = findViewById(R.id.smContentView);
        // Only one of mSuiteItem and mHouseItem gets assigned; the other stays null.
        if (v instanceof HouseItemWeiFangLayout) {
            mSuiteItem = (HouseItemWeiFangLayout) v;
        } else if (v instanceof HouseListItem) {
            mHouseItem = (HouseListItem) v;
            // Removes any click listener set on the house item's content.
            v.setOnClickListener(null);
        }
        setSwipeDirection(-1);
    }

    /**
     * Works only when the content view was a HouseItemWeiFangLayout; otherwise mSuiteItem is null.
     */
    public void setInfo(HouseSuiteInfo info) {
        mSuiteItem.setData(info);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }
}
