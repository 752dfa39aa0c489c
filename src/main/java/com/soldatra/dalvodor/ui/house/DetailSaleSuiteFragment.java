/*
 * Full-screen list of a house's special-price suites, opened through go with the
 * HouseDetailResponse stored under "af.data". initIntent reads the house from that key and takes
 * its special_suites block. initData then shows the block with a header row and one row per suite,
 * with no network load and pull-to-refresh turned off. onSaveInstanceState writes the house back
 * under the same key.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.refresh.RefreshLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;

/**
 * 楼盘详情特价房模块
 */
public class DetailSaleSuiteFragment extends BaseListFragment<DetailSaleSuiteInfo.ListsBean> {

    /**
     * mInfo is the whole house and mSale its special_suites block; later steps use both without
     * null checks.
     */
    HouseDetailResponse mInfo;
    DetailBottomVH mBottomVH;
    DetailSaleSuiteInfo mSale;

    public DetailSaleSuiteFragment() {
    }

    @Override
    protected void initIntent(Bundle savedInstanceState) {
        super.initIntent(savedInstanceState);
        // The bundle must hold a HouseDetailResponse under "af.data", the key that go and
        // onSaveInstanceState both use.
        mInfo = (HouseDetailResponse) savedInstanceState.getSerializable("af.data");
        mSale = mInfo.special_suites;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that initIntent reads, so the house can be restored when the
        // fragment is recreated.
        outState.putSerializable("af.data", mInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        setTitle(mInfo.title);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        mRefreshHelper.setDividerColor(AppUtils.getColor(getContext(), R.color.divider));
        mRefreshHelper.setDividerHeight(1);
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        // The house-detail bottom bar is inflated at full width and wrapped in DetailBottomVH.
        View view = View.inflate(getContext(), R.layout.house_detail_bottom, null);
        mBottomBar.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomVH = new DetailBottomVH(view);
    }

    @Override
    protected void initData() {
        super.initData();
        // Refresh is disabled because the data is already at hand; completing the refresh and
        // hiding the empty view ends the loading state straight away.
        mRefreshLayout.setMode(RefreshLayout.MODE_DISABLED);
        // HeaderDelegate matches position 0 and shows mSale's title and subtitle, while
        // SaleDelegate draws the suite rows.
        mAdapter.registerDelegate(AfRecyclerAdapter.HEADER, new HeaderDelegate());
        mAdapter.registerDelegate(new SaleDelegate());
        // Unlike SaleSuiteAdapter, which stops at four, this list shows every suite.
        mAdapter.setDataList(mSale.getLists());
        mRefreshLayout.onRefreshComplete();
        mRefreshLayout.hideEmptyView();
    }

    public static void go(Context context, HouseDetailResponse house) {
        Intent intent = FragmentActivity.create(context, DetailSaleSuiteFragment.class, false);
        intent.putExtra("af.data", house);
        context.startActivity(intent);
    }

    private class HeaderDelegate extends AdapterDelegate<DetailSaleSuiteInfo.ListsBean> {

        @Override
        public boolean isForViewType(DetailSaleSuiteInfo.ListsBean item, int position) {
            return position == 0;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, DetailSaleSuiteInfo.ListsBean item, int position) {
            TextView tvTitle = (TextView) holder.itemView.findViewById(R.id.tv_title);
            TextView tvDesc = (TextView) holder.itemView.findViewById(R.id.tv_desc);
            // The header text comes from mSale, not from the row's item.
            tvTitle.setText(mSale.getTitle());
            tvDesc.setText(mSale.getSub_title());
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_detail_sale_suite_header;
        }
    }

    private class SaleDelegate extends AdapterDelegate<DetailSaleSuiteInfo.ListsBean> {
        @Override
        public int getLayout() {
            return R.layout.list_item_detail_sale_suite;
        }

        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View itemView) {
            return new DetailSaleSuiteVH(itemView);
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, DetailSaleSuiteInfo.ListsBean item, int position) {
            DetailSaleSuiteVH vh = (DetailSaleSuiteVH) holder;
            // The house is set before the suite item, in the same order the block adapter uses.
            vh.setHouseInfo(mInfo);
            vh.setInfo(item);
        }
    }

    public String getPid() {
        // The house id as text.
        return String.valueOf(mInfo.id);
    }

    public ShareInfo getPD() {
        // The object returned by getPD gets the suite-enquiry description and an empty ext before
        // it is returned.
        ShareInfo p = mInfo.getPD();
        p.description = "特价房源咨询";
        p.ext = "";
        return p;
    }
}
