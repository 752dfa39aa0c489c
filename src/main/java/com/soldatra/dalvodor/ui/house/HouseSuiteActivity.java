/*
 * Detail screen for one suite, built on HouseAbsDetailActivity. initContentView binds the views
 * and wraps three of them in view holders. initData creates a HouseDetailController with this
 * activity as listener and requests the suite. onLoadSuiteDetail keeps the result in mHouseDetail
 * and fills the page sections; sharing, the id getters and saved state all read that field. Clicks
 * do nothing until the detail exists.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.soldemex.af.util.ToastUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseDetailController;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.ui.suite.FloorInfoVH;
import com.soldatra.dalvodor.ui.suite.SuiteAttrVH;
import com.soldatra.dalvodor.ui.suite.SuiteDistributionVH;
import com.soldatra.dalvodor.ui.suite.SuiteFilterLayout;
import com.soldatra.dalvodor.ui.suite.SuiteFloorInfoVH;
import com.soldatra.dalvodor.ui.suite.SuiteFloorLayout;
import com.soldatra.dalvodor.ui.suite.SuiteHeaderLayout;
import com.soldatra.dalvodor.ui.suite.SuiteInfoVH;
import com.soldatra.dalvodor.ui.suite.SuiteReasonVH;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;
import com.soldatra.dalvodor.v4.FloorXinDetailInfo;

public class HouseSuiteActivity extends HouseAbsDetailActivity
        implements HouseDetailController.HouseDetailListener {

    /**
     * Starts the screen directly; create builds the same intent for callers that launch it
     * themselves.
     */
    public static void go(Context context, String id) {
        Intent intent = new Intent(context, HouseSuiteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_UID, id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static Intent create(Context context, String id) {
        Intent intent = new Intent(context, HouseSuiteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_UID, id);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * These view fields are filled by ButterKnife.bind in initContentView through
     * HouseSuiteActivity_ViewBinding.
     */
    SuiteHeaderLayout mHeaderLayout;

    View mInfo1Layout;
    View mInfo2Layout;
    View mDisLayout;
    View mResonLayout;
    View mAttrLayout;

    SuiteFloorLayout mFloorLayout;
    SuiteFilterLayout mFilterLayout;

    DetailAssistantLayout mAssistLayout;


    DetailRecomm1Layout mRecommLayout;


    SuiteInfoVH mInfo1VH;
    FloorInfoVH mInfo2VH;
    SuiteAttrVH mAttrVH;

    SuiteFloorInfoVH mFloorInfoVH;
    SuiteReasonVH mResonVh;
    SuiteDistributionVH mDistriVh;

    DetailBottomVH mBottomVH;

    DetailSuite3Layout mSuite2Layout;

    private HouseDetailController mController;




    private HouseSuiteDetailInfo mHouseDetail;

    @Override
    protected int getContentLayout() {
        return R.layout.house_suite_detail;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The header's favourite icon stays hidden on this screen.
        mFav.setVisibility(View.GONE);
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        View view = View.inflate(this, R.layout.house_detail_bottom, null);
        // The bottom bar content spans the full width and takes only the height it needs.
        mBottomBar.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomVH = new DetailBottomVH(view);
    }


    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        ButterKnife.bind(this, view);

        // The holders are built after bind because they wrap views that bind has just assigned.
        mFloorInfoVH = new SuiteFloorInfoVH(mInfo1Layout);
        mResonVh = new SuiteReasonVH(mResonLayout);
        mDistriVh = new SuiteDistributionVH(mDisLayout);
    }

    @Override
    protected void initData() {
        super.initData();
        // The controller must exist before loadDetail, which calls it.
        mController = new HouseDetailController(this);
        loadDetail(false);
    }


    private void loadDetail(boolean loadPrice) {
        // Requests the suite detail for mId; the answer arrives in onLoadSuiteDetail.
        mController.loadSuite(mId, false);
        checkFav();
        if (mFab != null) {
            mFab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadHouseDetail(HouseDetailResponse response) {

    }

    @Override
    public void onLoadSuiteDetail(HouseSuiteDetailInfo response) {
        // response and mHouseDetail are the same object, so each section that reads response sees
        // the sale_type2 changes below.
        mHouseDetail = response;
        if (mHouseDetail != null) {
            // sale_type2 is 2 while the header, filter and floor info holder read the data, and 1
            // for the second header pass and the sections after it. A call moved across the switch
            // sees the other value.
            mHouseDetail.sale_type2 = 2;
            mHeaderLayout.setData(mHouseDetail);


            if (mRecommLayout != null) {
                mRecommLayout.setTitle1();
                mRecommLayout.setInfo(response.recommends);
            }
            if (mAssistLayout != null) {
                mAssistLayout.setInfo(response);
            }
            mFilterLayout.setInfo(response);
            mFloorInfoVH.setInfo1(response, 2);



            mHouseDetail.sale_type2 = 1;
            mHeaderLayout.setDataFloor1(response);



            mSuite2Layout.setInfo1(response);




            mResonVh.setInfo1(response);
            mDistriVh.setInfo1(response);

        } else {
            // With no detail, the floor and recommendation sections are hidden and a load-failure
            // toast is shown.
            mFloorLayout.setVisibility(View.GONE);
            mRecommLayout.setVisibility(View.GONE);
            ToastUtils.showToast(this, "加载失败！");
        }


    }

    @Override
    public void onLoadFloorDetail(FloorWeiDetailInfo response) {

    }

    @Override
    public void onLoadFloorDetail(FloorXinDetailInfo response) {

    }




    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick has already run; nothing below acts until the detail has loaded.
        if (mHouseDetail == null) {
            return;
        }
        if (v == mShare) {
            //event
            V3Utils.onEvent(this, getTCEventId(), "分享点击事件", getPair(this));

            // The click event is logged either way, but the share sheet opens only when the detail
            // carries share info.
            if (mHouseDetail.share != null) {
                ShareUtils.showShare(this, mHouseDetail.share, mHouseDetail.wxa_share);
            }
        } else {
            onAbsClick(v);
        }
    }

    @Override
    protected String getHouseId() {
        // Reads mHouseDetail, so callers must wait until the detail has loaded or been restored.
        return String.valueOf(mHouseDetail.product_id);
    }

    @Override
    protected String getSuiteId() {
        return String.valueOf(mHouseDetail.product_suite_id);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // go and create put no detail under this key; onSaveInstanceState writes to the same key.
        mHouseDetail = (HouseSuiteDetailInfo) bundle.getSerializable("af.data");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("af.data", mHouseDetail);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean hasPD() {
        // True only once a detail with share info is present; getPD likewise gives null before
        // loading.
        return mHouseDetail != null && mHouseDetail.share != null;
    }

    @Override
    public ShareInfo getPD() {
        if (mHouseDetail != null) {
            return mHouseDetail.getPD();
        }
        return null;
    }


    @Override
    protected String getFavIdParam() {
        // The parameter name and endpoint paths here target a suite rather than a product.
        return "product_suite_id";
    }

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


}
