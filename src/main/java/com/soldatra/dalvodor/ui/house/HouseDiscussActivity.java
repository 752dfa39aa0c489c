/*
 * Shows the discussion list for one house, with the house's photos in an auto-play banner inside
 * the list header, and opens the post screen from the title bar. The house detail arrives
 * serialized in the launch bundle through forward, is read back in initIntent and saved again in
 * onSaveInstanceState. initData then builds the two controllers and loads the first page. Refresh
 * and paging both go through loadDiscussList to the discussion controller, whose callbacks pass
 * entries or errors back to the list view. Votes from rows are posted through the vote controller,
 * and a successful vote updates the matching entry's counts in place.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbAppUtil;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.HouseDiscussController;
import com.soldatra.dalvodor.controller.ZanCaiPostController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.ZanCaiRequest;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseDiscussRequest;
import com.soldatra.dalvodor.model.house.HouseDiscussResponse;
import cn.soldemex.af.view.AutoPlayView;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.util.Utils;

/**
 * 房屋点评页面
 */
public class HouseDiscussActivity extends HouseWithAutoPlayActivity implements HouseDiscussController.DiscussListener,
        RefreshableListView.Callback, ZanCaiPostController.PostListener, OnClickZanCaiListener {

    private static final int REQ_POST = 1;

    private ImageView mEdit;
    private RefreshableListView<HouseDiscussResponse.HouseDiscussInfo> mListView;
    private DiscussAdapter mAdapter;

    private HouseDiscussController mController;
    private ZanCaiPostController mZanController;
    private HouseDetailResponse mDetail;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_house_discuss;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.house_detail_discuss);
        mEdit = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
        mEdit.setImageResource(R.drawable.title_edit);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        setOnClickListener(mEdit);
    }

    @Override
    protected void initContentView() {
        mListView = (RefreshableListView<HouseDiscussResponse.HouseDiscussInfo>) findViewById(R.id.listView);
        mListView.initEmptyDataView(R.drawable.error_nodata_house, R.string.loading_empty_result_comment);
        mAdapter = new DiscussAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setCallback(this);
        // mAutoPlay is an inherited field, taken from the list's header view and assigned before
        // the parent's content setup runs.
        mAutoPlay = (AutoPlayView) mListView.getListHeader().findViewById(R.id.layout_auto_play);
        super.initContentView();
    }

    @Override
    protected void initData() {
        super.initData();
        int width = AbAppUtil.getDisplayMetrics(this).widthPixels;
        // Keeps the banner at a 640:360 ratio of the screen width; integer division truncates, so
        // a 1080-pixel-wide screen gives 1080 * 360 / 640 = 607 pixels.
        int height = width * 360 / 640;
        mAutoPlay.setLayoutParams(new AbsListView.LayoutParams(width, height));

        mController = new HouseDiscussController(this);
        mController.setListener(this);
        
        mZanController = new ZanCaiPostController(this);
        mZanController.setListener(this);

        // Only the first load passes true for needCache; refresh and paging pass false.
        loadDiscussList(true);
        // Photos go to the banner only when a house detail was delivered.
        if (mDetail != null)
            setAutoPlayDataList(mDetail.pics);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guide popup keyed by "house.discuss.first", anchored to the title bar and pushed down by
        // the status bar height.
        Utils.showGuidePopup(mAbTitleBar, R.layout.house_discuss_guide_layout,
                "house.discuss.first", 0, Utils.getStatusBarHeight(this));
    }

    @Override
    public void onClick(View v) {
        if (v == mEdit) {
            // Passes no fragment, so the post screen is started for result from this activity, or
            // the user is sent to login first.
            HouseDiscussPostActivity.forward(null, HouseDiscussActivity.this, getHouseId(),
                    REQ_POST);
        }
        super.onClick(v);
    }

    /**
     * Refresh and loadMore make the same call; which page is fetched depends only on the list
     * view's current page.
     */
    @Override
    public void refresh() {
        loadDiscussList(false);
    }

    @Override
    public void loadMore() {
        loadDiscussList(false);
    }

    /**
     * Binds each discussion entry to its row; the row layout's root must be a DiscussItemLayout
     * because onUpdateView casts to it.
     */
    private class DiscussAdapter extends
            AbBaseAdapter<HouseDiscussResponse.HouseDiscussInfo> {

        public DiscussAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.house_discuss_item;
        }

        @Override
        public void onUpdateView(View v, int position) {
            DiscussItemLayout dl = (DiscussItemLayout) v;
            dl.setData(getItem(position));
            // The zero-based list position is passed as the floor number.
            dl.setFloor(position);
            // Every row reports vote taps back to this activity, which posts them through
            // onPostZanCai.
            dl.setOnZancaiListener(HouseDiscussActivity.this);
        }

    }

    /**
     * Builds a request from the house pid and the list view's current page; mDetail must already
     * be set, since its pid is read without a check.
     */
    private void loadDiscussList(boolean needCache) {
        HouseDiscussRequest req = new HouseDiscussRequest();
        req.pid = String.valueOf(mDetail.pid);
        req.page = mListView.getCurrentPage();
        mController.loadDiscussList(req, needCache);
    }

    @Override
    public void onLoadHouseListSuccess(HouseDiscussResponse out) {
        // Success and failure both end the list view's pending load, either with the new entries
        // or with the error.
        mListView.onLoadFinish(out.list, 0);
    }

    @Override
    public void onLoadHouseListFailure(NetworkError error) {
        mListView.onLoadFailed(error);
    }

    public static void forward(Fragment f, Context context, HouseDetailResponse detail) {
        // A null detail starts nothing; otherwise the detail travels serialized under "detail"
        // inside the EXTRA_BUNDLE bundle.
        if (detail == null)
            return;

        Intent intent = new Intent(context, HouseDiscussActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        if (f != null)
            f.startActivity(intent);
        else
            context.startActivity(intent);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mDetail = (HouseDetailResponse) bundle.getSerializable("detail");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("detail", mDetail);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getHouseId() {
        // Returns null when no detail is present, otherwise the pid as text.
        String houseId = null;
        if (mDetail != null) {
            houseId = String.valueOf(mDetail.pid);
        }
        return houseId;
    }

    @Override
    public void onPostZanCai(ZanCaiRequest req) {
        mZanController.post(req);
    }

    /**
     * Searches the adapter for the entry whose id equals the voted oid. A positive suggest counts
     * as an up vote and sets isdig to 1, while zero or negative counts as a down vote with isdig
     * -1. The loop stops at the first match.
     */
    @Override
    public void onPostSuccess(BaseResponse out, ZanCaiRequest input) {
        if(input != null) {
            int count = mAdapter.getCount();
            HouseDiscussResponse.HouseDiscussInfo info = null;
            for (int i = 0; i < count; i++) {
                info = mAdapter.getItem(i);
                if (info.id == input.oid) {
                    if (input.suggest > 0) {
                        info.digs.good++;
                        info.isdig = 1;
                    } else {
                        info.digs.bad++;
                        info.isdig = -1;
                    }
                    break;
                }
            }
            if (info != null) {
                mListView.updateInfo(info);
            }
        }
    }

    @Override
    public void onPostFailure(NetworkError error) {
        // Shows the error's user-facing message as a toast; the local counts stay unchanged.
        AbToastUtil.showToast(HouseDiscussActivity.this, error.getUserToast(this));
    }
}
