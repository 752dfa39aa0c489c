/*
 * Fragment that lists the news items of one house product. initIntent reads the product id and the
 * HouseDetailResponse from the Bundle it receives, and onSaveInstanceState writes them back under
 * the same keys. initData registers the news row delegate and shows detail.all_news at once.
 * Further pages come from load through HouseNewsListController, whose ListListener callbacks pass
 * the list or the error on to the refresh helper. Pull-to-refresh is off, and the bottom bar holds
 * the house_detail_bottom2 layout in a DetailBottomVH.
 */
package com.soldatra.dalvodor.ui.house;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseNewsListController;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;

public class HouseNewsListFragment
        extends BaseListFragment<HouseNewsListController.NewItem>
        implements HouseNewsListController.ListListener {
    private String productId;
    private HouseDetailResponse detail;
    private HouseNewsListController newsListController;

    /**
     * @see DetailBottomVH
     */
    DetailBottomVH mBottomVH;

    @Override
    public CharSequence getTitle() {
        // Needs detail to be set by initIntent first: a new-house detail gives "楼盘动态", any other
        // "尾盘动态".
        if (detail.isXin()) {
            return "楼盘动态";
        } else {
            return "尾盘动态";
        }
    }

    public HouseNewsListFragment() {
        // The controller is made once per fragment, with the fragment as listener, so results come
        // back to onLoadNewsSuccess and onLoadNewsFailure.
        newsListController = new HouseNewsListController(this);
    }

    public String getProductId() {
        return productId;
    }

    public HouseDetailResponse getDetail() {
        return detail;
    }

    @Override
    protected void initContentView(View container) {
        super.initContentView(container);

        // Pull-to-refresh is disabled, and the white divider hides the row separators on a white
        // background.
        mRefreshLayout.setMode(RefreshLayout.MODE_DISABLED);
        mRefreshHelper.getRecyclerHelper()
                .setDividerColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        View view = View.inflate(getContext(), R.layout.house_detail_bottom2, null);
        mBottomBar.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        mBottomVH = new DetailBottomVH(view);
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter.registerDelegate(new NewsDelegate());

        // The news already in the detail response fill the list right away, so the first page
        // needs no request.
        mRefreshHelper.onLoadFinish(detail.all_news);
    }

    public String getOrderSubtext() {
        // Returns null while detail has not been restored yet.
        return detail != null ? detail.getDiscountMoney() : null;
    }

    @Override
    protected void initIntent(Bundle savedInstanceState) {
        super.initIntent(savedInstanceState);
        // The keys match those written in onSaveInstanceState, so a restored fragment gets back
        // the same product and detail.
        productId = savedInstanceState.getString("af.id");
        detail = (HouseDetailResponse) savedInstanceState.getSerializable("af.data");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("af.id", productId);
        // Both values are put in before super runs, so they are in the Bundle before the base
        // class handles it.
        outState.putSerializable("af.data", detail);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void load(boolean isLoadMore) {
        HouseNewsListController.Request request = new HouseNewsListController.Request();
        // Only the product id is set; paging is left to the controller through isLoadMore.
        request.product_id = productId;
        newsListController.load(request, isLoadMore);
    }

    @Override
    protected AfRecyclerAdapter<HouseNewsListController.NewItem> generateAdapter() {
        return new AfRecyclerAdapter<>();
    }

    @Override
    public void onLoadNewsSuccess(HouseNewsListController.NewsResponse data, boolean isLoadMore) {
        if (data != null) {
            // A null response still ends the load, with a null list, so the refresh helper leaves
            // its loading state.
            mRefreshHelper.onLoadFinish(data.list);
        } else {
            mRefreshHelper.onLoadFinish(null);
        }
    }

    @Override
    public void onLoadNewsFailure(RestError e) {
        mRefreshHelper.onLoadFailure(e);
    }

    /**
     * Binds each news item to a DetailNewsVH built from list_item_detail_news_v4.
     */
    public class NewsDelegate extends AdapterDelegate<HouseNewsListController.NewItem> {


        @Override
        public void onUpdateView(RecyclerView.ViewHolder viewHolder, HouseNewsListController.NewItem info, int position) {
            // The cast holds because getViewHolderClass names DetailNewsVH as the holder type for
            // this delegate.
            DetailNewsVH holder = (DetailNewsVH) viewHolder;
            holder.setInfo(info);
            holder.setPosition(position);
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return DetailNewsVH.class;
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_detail_news_v4;
        }
    }
}
