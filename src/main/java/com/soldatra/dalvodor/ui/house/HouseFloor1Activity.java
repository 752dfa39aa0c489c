/*
 * Shows one unit's detail, reached from a floor. It asks HouseDetailController for the record
 * under mId and spreads the reply over the header, info, distribution, filter, assistant, suite
 * and reason sections. Each section is a view holder or custom layout that is created once in
 * initContentView and filled in onLoadFloorDetail. The loaded FloorWeiDetailInfo is also kept in
 * mHouseDetail, which the click, share, id and order accessors read and which is saved with the
 * instance state.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.util.ToastUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseDetailController;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.ui.suite.SuiteFilterLayout;
import com.soldatra.dalvodor.ui.suite.SuiteHeaderLayout;
import com.soldatra.dalvodor.ui.suite.SuiteReasonVH;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v4.FloorDistributionVH;
import com.soldatra.dalvodor.v4.FloorInfoVH;
import com.soldatra.dalvodor.v4.FloorRecomVH;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;
import com.soldatra.dalvodor.v4.FloorXinDetailInfo;

/**
 * 尾房-单套(楼层下)
 */
public class HouseFloor1Activity extends HouseAbsDetailActivity implements HouseDetailController.HouseDetailListener {

    @BindView(R.id.layout_header)
    SuiteHeaderLayout mHeaderLayout;

    @BindView(R.id.layout_info1)
    View mInfo1Layout;

    @BindView(R.id.layout_wei_reason)
    View mWeiReason;
    @BindView(R.id.layout_distribution)
    View mDistribution;

    @BindView(R.id.layout_filter)
    SuiteFilterLayout mFilterLayout;
    @BindView(R.id.layout_assist)
    DetailAssistantLayout mAssistLayout;
    @BindView(R.id.layout_suite1)
    View mSuite1Layout;
    @BindView(R.id.layout_suite2)
    View mSuite2Layout;

    FloorInfoVH mInfo1VH;
    FloorDistributionVH mDistributionVH;
    FloorRecomVH mSuite1VH;
    FloorRecomVH mSuite2VH;

    SuiteReasonVH mWeiReasonVH;

    private HouseDetailController mController;
    public FloorWeiDetailInfo mHouseDetail;

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        setTitle("户型详情");
    }

    @Override
    protected void initContentView(View root) {
        super.initContentView(root);
        ButterKnife.bind(this, root);
        mInfo1VH = new FloorInfoVH(mInfo1Layout);
        mDistributionVH = new FloorDistributionVH(mDistribution);
        mSuite1VH = new FloorRecomVH(mSuite1Layout);
        mSuite2VH = new FloorRecomVH(mSuite2Layout);

        mSuite2VH.setHost(this);
        mWeiReasonVH = new SuiteReasonVH(mWeiReason);
    }

    @Override
    protected void initData() {
        super.initData();
        mController = new HouseDetailController(this);
        load(false);
    }

    @Override
    protected void load(boolean isMore) {
        // Whatever isMore is, the request passes false. The favourite view and, when present, the
        // floating button are hidden on this screen.
        mController.loadFloorWei(mId, false);
        mFav.setVisibility(View.GONE);
        if (mFab != null) {
            mFab.setVisibility(View.GONE);
        }
    }


    /**
     * Only the FloorWeiDetailInfo overload below acts on its reply; this callback and the next two
     * do nothing here.
     */
    @Override
    public void onLoadHouseDetail(@Nullable HouseDetailResponse houseDetail) {

    }

    @Override
    public void onLoadSuiteDetail(@Nullable HouseSuiteDetailInfo houseDetail) {

    }

    @Override
    public void onLoadFloorDetail(@Nullable FloorXinDetailInfo record) {

    }
    /**
     * With a record, every section is filled and the bottom holder gets this activity as its host;
     * with null, a toast is shown. The empty view is hidden in both cases.
     */
    @Override
    public void onLoadFloorDetail(@Nullable FloorWeiDetailInfo record) {
        mHouseDetail = record;
        if (mHouseDetail != null) {
            mHeaderLayout.setData(record);
            mInfo1VH.setInfo(record);
            mDistributionVH.setText(record.floor_distribution);
            mAssistLayout.setInfo(record);

            // The filter layout reads a HouseSuiteDetailInfo, so the matching fields of the record
            // are copied into a new one. The record's product_title becomes its title, and floor
            // becomes hu.
            HouseSuiteDetailInfo wei = new HouseSuiteDetailInfo();
            wei.check_filter = record.check_filter;
            wei.policy_filter = record.policy_filter;
            wei.filter_remark = record.filter_remark;
            wei.title = record.product_title;
            wei.hu = record.floor;
            wei.area = record.area;
            wei.c_right = record.c_right;
            wei.c_error = record.c_error;
            mFilterLayout.setInfo(wei);

            mSuite1VH.setInfo(record.suites);
            mSuite2VH.setInfo(record.same_type);
            mWeiReasonVH.setInfo(record);
            mBottomVH.setHost(this);
        } else {
            ToastUtils.showToast(this, "加载失败！");
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Until a detail has loaded, clicks past the shared handling are ignored.
        if (mHouseDetail == null) {
            return;
        }
        if (v == mShare) {
            // Sharing opens only when the record carries share info, and it passes wxa_share and
            // the share callback along. Every other view goes to onAbsClick.
            if (mHouseDetail.share != null) {
                ShareUtils.showShare(this, mHouseDetail.share, mHouseDetail.wxa_share, mShareCallback);
            }
        } else {
            onAbsClick(v);
        }

    }

    /**
     * Requires mHouseDetail to be set, and throws NullPointerException while it is null.
     * getSuiteId has the same precondition.
     */
    @Override
    protected String getHouseId() {
        return String.valueOf(mHouseDetail.product_id);
    }

    @Override
    protected String getSuiteId() {
        return String.valueOf(mHouseDetail.product_suite_id);
    }

    /**
     * Prefers the loaded record's tail_floor_id and falls back to the id this screen was opened
     * with.
     */
    public String getFloorId() {
        if (mHouseDetail != null) {
            return String.valueOf(mHouseDetail.tail_floor_id);
        }
        return mId;
    }

    @Override
    public ShareInfo getPD() {
        if (mHouseDetail != null) {
            return mHouseDetail.getPD();
        }
        return null;
    }

    /**
     * True only when a record is loaded and carries share info.
     */
    @Override
    public boolean hasPD() {
        return mHouseDetail != null && mHouseDetail.share != null;
    }

    /**
     * Starts this screen with the id stored under Intent.EXTRA_UID. create builds the same intent
     * without starting it.
     */
    public static void go(Context ctx, String id) {
        Intent intent = new Intent(ctx, HouseFloor1Activity.class);
        Bundle b = new Bundle();
        b.putString(Intent.EXTRA_UID, id);
        intent.putExtras(b);
        ctx.startActivity(intent);
    }


    public static Intent create(Context ctx, String id) {
        Intent intent = new Intent(ctx, HouseFloor1Activity.class);
        Bundle b = new Bundle();
        b.putString(Intent.EXTRA_UID, id);
        intent.putExtras(b);
        return intent;
    }

    @Override
    protected void initIntent(Bundle args) {
        super.initIntent(args);
        // Pairs with the "af.data" key written in onSaveInstanceState. A missing key leaves
        // mHouseDetail null.
        mHouseDetail = (FloorWeiDetailInfo) args.getSerializable("af.data");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("af.data", mHouseDetail);
        super.onSaveInstanceState(outState);
    }


    /**
     * Follow-state endpoints, all keyed by the product_suite_id parameter named in getFavIdParam.
     */
    @Override
    protected String getCheckFavUrl() {
        return "user/has-followed-product-suite";
    }

    @Override
    protected String getFollowUrl() {
        return "user/follow-product-suite";
    }

    @Override
    protected String getUnfollowUrl() {
        return "user/unfollow-product-suite";
    }

    @Override
    protected String getFavIdParam() {
        return "product_suite_id";
    }


    public String getOrderSubtext() {
        // Discount text of the loaded record, or null before a record loads.
        if (mHouseDetail != null) {
            return mHouseDetail.getDiscountMoney();
        }
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.house_wei_floor_detail;
    }
}
