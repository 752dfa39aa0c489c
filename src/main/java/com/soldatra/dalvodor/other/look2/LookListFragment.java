/*
 * Shows the user's viewing records as a refreshable list. Each load posts a BasePostRequest map to
 * look-record/after-list through mController, whose listener passes the returned list or the error
 * to mRefreshHelper. Each row is an LVH bound through NDelegate, and inside it a horizontal
 * RecyclerView lists that record's products as HVH cells through SDelegate. initContentView builds
 * the two static image options before registering NDelegate and starting the first load, so they
 * exist before any row binds.
 */
package com.soldatra.dalvodor.other.look2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.AppConfig;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.recycle.ListDividerItemDecoration;
import cn.soldemex.af.view.refresh.EmptyView;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

public class LookListFragment extends BaseListFragment<LookInfo> {

    /**
     * Success hands the list to mRefreshHelper.onLoadFinish and failure hands the RestError to
     * onLoadFailure; the listener changes no other state.
     */
    private SimpleController<List<LookInfo>> mController = new SimpleController<List<LookInfo>>(
            new SimpleController.SimpleListener<List<LookInfo>>() {

                @Override
                public void onSuccess(List<LookInfo> data) {
                    mRefreshHelper.onLoadFinish(data);
                }

                @Override
                public void onError(RestError err) {
                    mRefreshHelper.onLoadFailure(err);
                }

            }).setUrl(new URLConst.Url("look-record/after-list"));

    /**
     * Wraps this fragment in a FragmentActivity; callers start the returned Intent.
     */
    public static Intent create(Context context) {
        return FragmentActivity.create(context, LookListFragment.class, false);
    }

    @Override
    protected void initContentView(View v) {
        super.initContentView(v);
        mRefreshLayout.setBackgroundColor(AppUtils.getColor(getContext(), R.color.bg_main));
        // A 10dp top padding with clipToPadding off leaves a gap above the first row and lets rows
        // scroll through that gap.
        mRefreshHelper.getRecyclerView().setPadding(0, AppUtils.dp2px(getContext(), 10), 0, 0);
        mRefreshHelper.getRecyclerView().setClipToPadding(false);
        // A transparent 10dp divider acts as spacing between rows instead of a visible line.
        mRefreshHelper.setDividerColor(Color.TRANSPARENT);
        mRefreshHelper.setDividerHeight(AppUtils.dp2px(getContext(), 10));
        ((ImageView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_iv_empty)).setImageResource(
                R.mipmap.other_look2_empty);
        ((TextView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_tv_empty)).setTextColor(0xff838a8c);
        // Message shown by the empty view when the load returns no records.
        mRefreshLayout.getEmptyView().setDesc(EmptyView.TYPE_EMPTY, "当前还没有您的实地看房记录哦");
        // options1 is for advisor avatars: 11dp rounded corners, RGB_565 at 2 bytes per pixel
        // instead of 4 for ARGB_8888, and the user_photo image when the URL is empty.
        options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(
                        AppConfig.context, 11))).showImageForEmptyUri(R.mipmap.user_photo).build();
        // options2 is for product covers, with 4dp corners and no empty-URL fallback. Both option
        // sets are static, so every open instance shares them and rebuilds them here.
        options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(
                        AppConfig.context, 4))).build();
        // Only NDelegate goes on the outer adapter; SDelegate is registered on each row's inner
        // adapter.
        mAdapter.registerDelegate(new NDelegate());
        mRefreshLayout.setMode(RefreshLayout.MODE_REFRESH);
        // The first fetch starts only after the views and image options are ready.
        load(false);
    }

    @Override
    protected void load(boolean more) {
        super.load(more);
        // The request body is only what BasePostRequest supplies, and the more flag is never put
        // into the map, so each call asks for the same list.
        Map<String, Object> map = new BasePostRequest().toMap();
        mController.load2List(map);
    }

    @Override
    public CharSequence getTitle() {
        return "看房记录";
    }

    /**
     * Outer-list delegate that inflates other_list_item_look2 rows as LVH and binds one LookInfo
     * to each.
     */
    private static class NDelegate extends AdapterDelegate<LookInfo> {

        @Override
        public void onUpdateView(RecyclerView.ViewHolder vh, LookInfo data, int position) {
            ((LVH) vh).setInfo(data);
        }

        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View v) {
            return new LVH(v);
        }

        @Override
        public int getLayout() {
            return R.layout.other_list_item_look2;
        }
    }

    /**
     * Inner-list delegate used by each LVH's RecyclerView; other_list_item_look2_h cells become
     * HVH, each showing one product.
     */
    private static class SDelegate extends AdapterDelegate<LookInfo.LookProductBean> {

        @Override
        public void onUpdateView(RecyclerView.ViewHolder vh, LookInfo.LookProductBean data, int position) {
            ((HVH) vh).setInfo(data);
        }

        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View v) {
            return new HVH(v);
        }

        @Override
        public int getLayout() {
            return R.layout.other_list_item_look2_h;
        }
    }

    public static class HVH extends AfViewHolder {

        ImageView ivIcon;
        TextView tvTitle;

        public HVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads the static options2, which stays null until initContentView has run.
         */
        public void setInfo(LookInfo.LookProductBean data) {
            tvTitle.setText(data.title);
            ImageLoader.getInstance().displayImage(data.cover_url, ivIcon, options2);
        }
    }

    /**
     * Row holder whose constructor gives its RecyclerView a horizontal layout, transparent 10dp
     * gaps and its own adapter. That adapter lives as long as the holder, and rebinding only swaps
     * its data.
     */
    public static class LVH extends AfViewHolder {
        TextView tvTime;
        TextView tvMore;
        RecyclerView rv;
        ImageView ivUser;
        TextView tvUser;
        AfRecyclerAdapter<LookInfo.LookProductBean> adapter;
        LookInfo info;

        public LVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ListDividerItemDecoration decoration = new ListDividerItemDecoration(getContext(),
                    LinearLayoutManager.HORIZONTAL);
            decoration.setDividerHeight(AppUtils.dp2px(getContext(), 10));
            decoration.setDividerColor(Color.TRANSPARENT);
            rv.addItemDecoration(decoration);
            rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new AfRecyclerAdapter<LookInfo.LookProductBean>();
            adapter.registerDelegate(new SDelegate());
            rv.setAdapter(adapter);
        }

        /**
         * Reached through LVH_ViewBinding when tv_more is tapped, and needs setInfo to have run
         * because it reads info.id. For record id 42, "42" goes into the event pair and to
         * LookDetailActivity.go.
         */
        public void onClick() {
            Pair p = new Pair<String, String>("看房记录ID", String.valueOf(info.id));
            V3Utils.onEvent(getContext(), "看房记录页点击楼盘解读触发事件", "", p);
            LookDetailActivity.go(getContext(), String.valueOf(info.id));
        }

        public void setInfo(LookInfo info) {
            // Stores the record so a later onClick uses the id of the row currently shown.
            this.info = info;
            tvTime.setText(info.looktime);
            // The advisor name is shown after a fixed label prefix.
            tvUser.setText("专属顾问" + info.vchEmpname);
            ImageLoader.getInstance().displayImage(info.vchHead, ivUser, options1);
            adapter.setDataList(info.lookProduct);
            // notifyDataSetChanged follows setDataList so the inner list redraws with the new
            // record's products.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by every LVH and HVH; set in initContentView and read whenever a row or cell loads an
     * image.
     */
    static DisplayImageOptions options1;
    static DisplayImageOptions options2;
}
