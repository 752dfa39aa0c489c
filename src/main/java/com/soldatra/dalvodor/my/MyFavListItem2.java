/*
 * Checkable favourites row. After inflation it wraps the content view as either a suite layout or
 * a HouseVH1811 holder, and stretches that content to the full screen width. Each setInfo overload
 * fills one of the two, so callers must pass the type that matches the inflated content.
 * setEditMode shows or hides the row's checkbox.
 */
package com.soldatra.dalvodor.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.checkable.CheckableLinearLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteInfo;
import com.soldatra.dalvodor.ui.house.HouseItemWeiFangLayout;
import com.soldatra.dalvodor.ui.house.HouseListItem;
import com.soldatra.dalvodor.ui.house.HouseVH1811;
import com.soldatra.dalvodor.v4.HouseInfo;

public class MyFavListItem2 extends CheckableLinearLayout {

    private FrameLayout mBgMask;
    private CheckBox mChk1;
    private HouseListItem mHouseItem;
    private HouseItemWeiFangLayout mSuiteItem;
    private HouseVH1811 mHouseVH;

    /**
     * Written only by setEditMode; nothing shown here reads it.
     */
    boolean mEditMode = false;

    public MyFavListItem2(Context context) {
        super(context);
    }

    public MyFavListItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFavListItem2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBgMask = (FrameLayout) findViewById(R.id.bg_mask);
        mChk1 = (CheckBox) findViewById(R.id.chk1);

        View v = findViewById(R.id.smContentView);
        // A suite layout is used directly; any other content view is wrapped in a HouseVH1811, so
        // exactly one of mSuiteItem and mHouseVH is set.
        if (v instanceof HouseItemWeiFangLayout) {
            mSuiteItem = (HouseItemWeiFangLayout) v;
        } else {
            mHouseVH = new HouseVH1811(v);
        }

        // 修改宽度
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Replaces the width the layout declared with the screen width in pixels from AppUtils.
        params.width = AppUtils.getScreenWidth(getContext());
        v.setLayoutParams(params);
    }

    /**
     * Needs suite content; with any other content mSuiteItem is null.
     */
    public void setInfo(HouseSuiteInfo info) {
        mSuiteItem.setData(info);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    public void setEditMode(boolean edit) {
        mEditMode = edit;
        // The checkbox is GONE outside edit mode, so it takes no space in the row.
        mChk1.setVisibility(edit ? VISIBLE : View.GONE);
    }

    public void setInfo(HouseInfo item) {
        // Needs non-suite content, because mHouseVH is created only in that branch.
        mHouseVH.setInfo(item);
    }
}
