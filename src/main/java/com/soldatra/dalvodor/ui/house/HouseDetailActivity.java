/*
 * Shows a development's detail page. initContentView binds each section view of house_detail.
 * initData creates the controller and starts the first load. onLoadHouseDetail then fills every
 * section from the response, which is kept in mHouseDetail for clicks, sharing and the getters.
 * The id travels under Intent.EXTRA_UID. The loaded detail is saved and restored under "af.data"
 * so a recreated screen keeps it.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.soldemex.af.util.ToastUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseDetailController;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;
import com.soldatra.dalvodor.v4.FloorXinDetailInfo;

/**
 * Development (楼盘) detail screen. The development id is passed under Intent.EXTRA_UID; the page is
 * the Detail* sections of house_detail, filled from product/product-info.
 */
public class HouseDetailActivity extends HouseAbsDetailActivity
        implements HouseDetailController.HouseDetailListener {

    /**
     * The id is put in a Bundle and added with putExtras, so it arrives as a plain extra under
     * Intent.EXTRA_UID.
     */
    public static Intent create(Context context, String id) {
        Intent intent = new Intent(context, HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_UID, id);
        intent.putExtras(bundle);
        return intent;
    }

    public static void go(Context context, String id) {
        context.startActivity(create(context, id));
    }

    /**
     * Old list entry: opens the development of the given list item, from the fragment when one is
     * given.
     */
    public static void forward(Fragment fragment, Context context, HouseResponse house) {
        // house.id is converted to text because the screen takes its id as a String.
        Intent intent = create(context, String.valueOf(house.id));
        // Starting from the fragment sends any result back to that fragment and not to its
        // activity.
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * One view or view holder per page section: bound in initContentView, filled in
     * onLoadHouseDetail.
     */
    DetailHeaderLayout mHeaderLayout;
    DetailInfo1Layout mInfoLayout;
    DetailTemaiVH mTemaiVH;
    DetailCouponLayout mCouponLayout;
    DetailSaleSuiteBlockVH mSaleSuiteVH;
    DetailSuite1Layout mSuite1Layout;
    DetailSuite2Layout mSuite2Layout;
    DetailWeiDescLayout mWeiDescLayout;
    DetailNewsLayout mNewsLayout;
    DetailReviewLayout mReviewLayout;
    DetailStaticMap mMapLayout;
    DetailAroundLayout mAroundLayout;

    private HouseDetailController mController;
    /**
     * Null until the first successful load or a restore, which is why the getters and onClick
     * check it first.
     */
    private HouseDetailResponse mHouseDetail;

    @Override
    protected int getContentLayout() {
        return R.layout.house_detail;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mHeaderLayout = (DetailHeaderLayout) view.findViewById(R.id.layout_header);
        mInfoLayout = (DetailInfo1Layout) view.findViewById(R.id.layout_info1);
        mTemaiVH = new DetailTemaiVH(view.findViewById(R.id.layout_temai));
        mCouponLayout = (DetailCouponLayout) view.findViewById(R.id.layout_coupon);
        mSaleSuiteVH = new DetailSaleSuiteBlockVH(view.findViewById(R.id.layout_sale_suite));
        mSuite1Layout = (DetailSuite1Layout) view.findViewById(R.id.layout_suite1);
        mSuite2Layout = (DetailSuite2Layout) view.findViewById(R.id.layout_suite2);
        mWeiDescLayout = (DetailWeiDescLayout) view.findViewById(R.id.layout_wei_desc);
        mNewsLayout = (DetailNewsLayout) view.findViewById(R.id.layout_news);
        mReviewLayout = (DetailReviewLayout) view.findViewById(R.id.layout_review);
        mMapLayout = (DetailStaticMap) view.findViewById(R.id.layout_map);
        mAroundLayout = (DetailAroundLayout) view.findViewById(R.id.layout_around);
    }

    @Override
    protected void initData() {
        super.initData();
        // The controller must exist before load runs, since load calls it straight away.
        mController = new HouseDetailController(this);
        load(true);
    }

    @Override
    protected void load(boolean showProgress) {
        // Refreshes can pass false to skip the dialog; onRefreshComplete hides it either way.
        if (showProgress) {
            showLoadingDialog();
        }
        // The answer arrives through onLoadHouseDetail or onLoadFailure, both of which end the
        // progress first.
        mController.loadDetail(mId, false);
        checkFav();
    }

    @Override
    public void onLoadHouseDetail(HouseDetailResponse d) {
        onRefreshComplete();
        // A null response shows a "load failed" toast and leaves the page and mHouseDetail as they
        // were.
        if (d == null) {
            ToastUtils.showToast(this, "加载失败！");
            return;
        }
        mHouseDetail = d;
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        // The header takes the video layout when there is a video, else the picture layout when
        // pics exist; with neither it stays unfilled.
        if (d.hasVideo()) {
            mHeaderLayout.setInfo1(d);
        } else if (d.pics != null) {
            mHeaderLayout.setInfo1811(d);
        }
        mInfoLayout.setInfo(d);
        mTemaiVH.setInfo(d);
        mCouponLayout.setInfo(d);
        mSaleSuiteVH.setInfo(d);
        // Tail-house developments list their plans in the first card, new ones in the second.
        if (d.isWei()) {
            mSuite1Layout.setInfo(d);
            mSuite2Layout.setVisibility(View.GONE);
        } else {
            mSuite2Layout.setInfo(d);
            mSuite1Layout.setVisibility(View.GONE);
        }
        mWeiDescLayout.setInfo(d);
        mNewsLayout.setInfo(d);
        // Without review data the review card is hidden instead of shown empty.
        if (d.hasReview()) {
            mReviewLayout.setInfo(d.reviewBlock, d.journal_url);
        } else {
            mReviewLayout.setVisibility(View.GONE);
        }
        mMapLayout.setInfo(d);
        // The surroundings card takes a suite-detail object, so only the development's title and
        // address are copied into a new one.
        HouseSuiteDetailInfo around = new HouseSuiteDetailInfo();
        around.title = d.title;
        around.address = d.address;
        mAroundLayout.setInfo(around);
        // The bottom bar gets this activity as its host only once a detail has loaded.
        mBottomVH.setHost(this);
    }

    @Override
    public void onLoadSuiteDetail(HouseSuiteDetailInfo result) {
    }

    @Override
    public void onLoadFloorDetail(FloorXinDetailInfo result) {
    }

    @Override
    public void onLoadFloorDetail(FloorWeiDetailInfo result) {
    }

    @Override
    public void onLoadFailure(RestError error) {
        // The dialog is hidden before the base class handles the error.
        onRefreshComplete();
        super.onLoadFailure(error);
    }

    public void onRefreshComplete() {
        hideLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Until a detail is loaded, every click after the base handling is ignored, including
        // share.
        if (mHouseDetail == null) {
            return;
        }
        if (v == mShare) {
            // The share tap is logged even when no share data exists; the share sheet opens only
            // when share is present.
            V3Utils.onEvent(this, getTCEventId(), "分享点击事件", getPair(this));
            if (mHouseDetail.share != null) {
                ShareUtils.showShare(this, mHouseDetail.share, mHouseDetail.wxa_share, mShareCallback);
            }
        } else {
            // Any other view goes to the shared click handling of the detail screens.
            onAbsClick(v);
        }
    }

    public HouseDetailResponse getHouseDetail() {
        return mHouseDetail;
    }

    public String getProductTitle() {
        return mHouseDetail != null ? mHouseDetail.title : "";
    }

    /**
     * A new-house development that has a special price.
     */
    public boolean hasXinTejia() {
        return mHouseDetail != null && mHouseDetail.isXin() && mHouseDetail.is_special_price == 1;
    }

    public String getOrderSubtext() {
        // Null before the detail has loaded.
        return mHouseDetail != null ? mHouseDetail.getDiscountMoney() : null;
    }

    @Override
    protected String getHouseId() {
        return mId;
    }

    @Override
    protected String getSuiteId() {
        // This screen is a whole development, so there is no suite id.
        return null;
    }

    @Override
    public boolean hasPD() {
        // Sharing counts as available only when the loaded detail carries share data.
        return mHouseDetail != null && mHouseDetail.share != null;
    }

    @Override
    public ShareInfo getPD() {
        return mHouseDetail != null ? mHouseDetail.getPD() : null;
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // The key matches onSaveInstanceState; a fresh intent from create has no "af.data", so the
        // value is null until loaded.
        mHouseDetail = (HouseDetailResponse) bundle.getSerializable("af.data");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The detail is stored before the base call so a recreated screen can show it without
        // waiting on the network.
        outState.putSerializable("af.data", mHouseDetail);
        super.onSaveInstanceState(outState);
    }
}
