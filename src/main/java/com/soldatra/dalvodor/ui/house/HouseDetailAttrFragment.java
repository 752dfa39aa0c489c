/*
 * Lists all of a development's parameters, with the order bar below, inside the framework's
 * fragment screen. go passes the house id and the loaded detail under "af.id" and "af.data".
 * initIntent reads them back and onSaveInstanceState writes them again under the same keys.
 * initContentView fills the parameter layout from the detail.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;

/**
 * "楼盘参数": every parameter of a development, with the order bar below.
 */
public class HouseDetailAttrFragment extends BaseFragment {
    private String mHouseId;
    private HouseDetailResponse mDetail;
    DetailBottomVH mBottomVH;

    public static void go(Context context, String houseId, HouseDetailResponse info) {
        // The fragment runs inside FragmentActivity; the extras put here are what initIntent
        // receives.
        Intent intent = FragmentActivity.create(context, HouseDetailAttrFragment.class, true);
        intent.putExtra("af.id", houseId);
        intent.putExtra("af.data", info);
        context.startActivity(intent);
    }

    @Override
    public CharSequence getTitle() {
        return "楼盘参数";
    }

    @Override
    protected void initIntent(Bundle args) {
        super.initIntent(args);
        mHouseId = args.getString("af.id");
        mDetail = (HouseDetailResponse) args.getSerializable("af.data");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("af.id", mHouseId);
        outState.putSerializable("af.data", mDetail);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.house_detail_attr_fragment;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        DetailInfoLayout info = (DetailInfoLayout) view.findViewById(R.id.layout_info);
        // With no detail passed, the parameter layout is left unfilled.
        if (mDetail != null) {
            info.setData(mDetail);
        }
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        // The order bar is inflated and added to the base class's mBottomBar at full width, then
        // wrapped in a DetailBottomVH.
        View view = View.inflate(getActivity(), R.layout.house_detail_bottom2, null);
        mBottomBar.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomVH = new DetailBottomVH(view);
    }

    public String getHouseId() {
        return mHouseId;
    }

    public ShareInfo getPD() {
        // Both getters return null when no detail was passed.
        return mDetail != null ? mDetail.getPD() : null;
    }

    public String getOrderSubtext() {
        return mDetail != null ? mDetail.getDiscountMoney() : null;
    }
}
