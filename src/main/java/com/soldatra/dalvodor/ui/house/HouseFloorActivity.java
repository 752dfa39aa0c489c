/*
 * Shows the detail of one floor plan. initContentView wraps the bound views in holders, initData
 * creates a HouseDetailController with this screen as listener and requests the record for mId,
 * and onLoadFloorDetail pushes the returned FloorXinDetailInfo into the header, info,
 * distribution, assistant and recommendation holders. That record is kept in mHouseDetail and is
 * the state read by the click, share, id and subtext methods. It is also written to and read back
 * from a bundle under "af.data". The other listener callbacks do nothing.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.util.ToastUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseDetailController;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.ui.suite.SuiteHeaderLayout;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v4.FloorDistributionVH;
import com.soldatra.dalvodor.v4.FloorInfoVH;
import com.soldatra.dalvodor.v4.FloorRecomVH;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;
import com.soldatra.dalvodor.v4.FloorXinDetailInfo;

public class HouseFloorActivity extends HouseAbsDetailActivity implements
                                                              HouseDetailController.HouseDetailListener {

    @BindView(R.id.layout_header)
    SuiteHeaderLayout mHeaderLayout;
    @BindView(R.id.layout_info1)
    View mInfo1Layout;
    FloorInfoVH mInfo1VH;
    @BindView(R.id.layout_distribution)
    View            mDistribution;
    FloorDistributionVH mDistributionVH;
    @BindView(R.id.layout_assist)
    DetailAssistantLayout mAssistLayout;
    @BindView(R.id.layout_suite1)
    View            mSuite1Layout;
    FloorRecomVH mSuite1VH;
    @BindView(R.id.layout_suite2)
    View            mSuite2Layout;
    FloorRecomVH mSuite2VH;

    private HouseDetailController mController;
    /**
     * Null until onLoadFloorDetail receives a result or initIntent finds one under "af.data", so
     * most methods below test it before use.
     */
    public  FloorXinDetailInfo    mHouseDetail;

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        setTitle("户型详情");
    }

    @Override
    protected void initContentView(View root) {
        super.initContentView(root);
        // Binding must come first, because each holder constructor below receives a view that
        // ButterKnife has just filled.
        ButterKnife.bind(this, root);

        // The holders stay null until this runs, and onLoadFloorDetail depends on all of them
        // existing.
        mInfo1VH = new FloorInfoVH(mInfo1Layout);
        mDistributionVH = new FloorDistributionVH(mDistribution);
        mSuite1VH = new FloorRecomVH(mSuite1Layout);
        mSuite2VH = new FloorRecomVH(mSuite2Layout);
        mSuite2VH.setHost(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mController = new HouseDetailController(this);
        load(false);
    }

    @Override
    protected void load(boolean showProgress) {
        // The request passes false for progress whatever showProgress says; the favourite view is
        // hidden, and so is the floating button when the layout has one.
        mController.loadFloorXin(mId, false);
        mFav.setVisibility(View.GONE);
        if (mFab != null) {
            mFab.setVisibility(View.GONE);
        }
    }

    public boolean hasXinTejia() {
        return false;
    }

    @Override
    public void onLoadHouseDetail(HouseDetailResponse result) {

    }

    @Override
    public void onLoadSuiteDetail(HouseSuiteDetailInfo result) {

    }

    @Override
    public void onLoadFloorDetail(FloorXinDetailInfo result) {
        mHouseDetail = result;
        // A null result leaves every holder untouched and shows a load-failure toast; in both
        // cases the empty view is hidden afterwards.
        if (mHouseDetail != null) {
            mHeaderLayout.setData(mHouseDetail);
            mInfo1VH.setInfo(mHouseDetail);
            mDistributionVH.setText(mHouseDetail.floor_distribution);
            mAssistLayout.setInfo(mHouseDetail);
            mSuite1VH.setInfo(mHouseDetail.suites);
            mSuite2VH.setInfo(mHouseDetail.same_type);
            mBottomVH.setHost(this);
        } else {
            ToastUtils.showToast(this, "加载失败！");
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFloorDetail(FloorWeiDetailInfo result) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs for every view, but nothing further happens until a record is loaded.
        if (mHouseDetail == null) {
            return;
        }
        if (v == mShare) {
            if (mHouseDetail.share != null) {
                ShareUtils.showShare(this, mHouseDetail.share, mHouseDetail.wxa_share, mShareCallback);
            }
        } else {
            // Every view other than the share button goes to the base class's onAbsClick.
            onAbsClick(v);
        }
    }

    @Override
    protected String getHouseId() {
        // Expects mHouseDetail to be set; the int product_id becomes text, e.g. 42 gives "42".
        return String.valueOf(mHouseDetail.product_id);
    }

    @Override
    protected String getSuiteId() {
        return String.valueOf(mHouseDetail.product_suite_id);
    }

    public String getFloorId() {
        // Before a record exists, falls back to mId, the same id that load sends to the
        // controller.
        if (mHouseDetail != null) {
            return String.valueOf(mHouseDetail.floor_id);
        }
        return mId;
    }

    /** Opens the unit at the given position of the old screens' unit list. */
    public static void forward(Context c, java.util.List<? extends com.soldatra.dalvodor.v4.FloorInfo> floors, int position) {
        // The chosen item's numeric id becomes text, e.g. 7 gives "7"; the position must be inside
        // the list or get throws IndexOutOfBoundsException.
        go(c, String.valueOf(floors.get(position).id));
    }

    public static void go(Context c, String id) {
        // Builds the same intent as create, with the id under Intent.EXTRA_UID, and starts it from
        // c.
        Intent intent = new Intent(c, HouseFloorActivity.class);
        Bundle b = new Bundle();
        b.putString(Intent.EXTRA_UID, id);
        intent.putExtras(b);
        c.startActivity(intent);
    }

    public static Intent create(Context c, String id) {
        Intent intent = new Intent(c, HouseFloorActivity.class);
        Bundle b = new Bundle();
        b.putString(Intent.EXTRA_UID, id);
        intent.putExtras(b);
        return intent;
    }

    @Override
    protected void initIntent(Bundle intent) {
        super.initIntent(intent);
        // Reads back the record that onSaveInstanceState stores under the same "af.data" key; a
        // missing entry leaves mHouseDetail null.
        mHouseDetail = (FloorXinDetailInfo) intent.getSerializable("af.data");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before calling super, so the record goes into the same bundle the base class
        // saves.
        outState.putSerializable("af.data", mHouseDetail);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean hasPD() {
        return mHouseDetail != null && mHouseDetail.share != null;
    }

    @Override
    public ShareInfo getPD() {
        if (mHouseDetail != null) {
            return mHouseDetail.getPD_();
        }
        return null;
    }

    public String getOrderSubtext() {
        if (mHouseDetail != null) {
            return mHouseDetail.getDiscountMoney();
        }
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.house_floor_detail;
    }

    @Override
    protected String getCheckFavUrl() {
        // All four favourite settings name product-suite endpoints, and the parameter name
        // product_suite_id matches the field that getSuiteId returns.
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
}
