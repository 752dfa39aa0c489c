/*
 * Shows a paged, pull-to-refresh list of suite listings, with a filter tab host and tag chips
 * above it. initIntent can seed a HouseSearchRequest and a title from the arguments.
 * initContentView then requests filter options, wires the filter and reset controls, registers on
 * EventBus and starts the first load. Every load goes through SuiteListController with the same
 * fixed request fields, and results return through onLoadHouseListSuccess or
 * onLoadHouseListFailure into mRefreshHelper. Filter changes, returned search results and city
 * changes all act on the shared mSearchReq. A CityEvent drops it so the next load builds a fresh
 * request for the new city.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BaseListInfo;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.DevDialogFragment;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.view.refresh.EmptyView;
import cn.soldemex.af.volley.Controller;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.AppConstants;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseOptionController;
import com.soldatra.dalvodor.locate.CityEvent;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.model.house.HouseSearchOptionResponse;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.model.house.HouseSuiteInfo;
import com.soldatra.dalvodor.v3.special.SuiteListController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HouseSuiteListFragment extends BaseListFragment<HouseSuiteInfo>
        implements SuiteListController.HouseListListener, HouseOptionController.OptionListener {

    /**
     * Request code checked in onActivityResult, where the result carries a HouseSearchRequest
     * under EXTRA_RETURN_RESULT.
     */
    private static final int REQ_SEARCH = 0x101;

    /**
     * Created with this fragment as listener, so list results come back through the
     * HouseListListener callbacks below.
     */
    private SuiteListController mController = new SuiteListController(this);
    private HouseOptionController mOptionController;
    private int mPageIndex = 1;
    /**
     * Written to the saved state under "type", handed to the filter tab host in initValue, and
     * copied into new requests by initRequest.
     */
    private String mSaleType = null;
    protected String mTitle;
    /**
     * Search state shared by the filter UI, search and load. While it is null, load sends a
     * throwaway request each time and leaves this field null.
     */
    protected HouseSearchRequest mSearchReq;

    private FlowLayout layoutSearchOptionTag;
    private RoundButton mBtnReset;
    public HouseFilterTabHost expandTabView;


    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // A missing or null request leaves mSearchReq unchanged.
        if (bundle.containsKey(Intent.EXTRA_RETURN_RESULT)) {
            HouseSearchRequest request = (HouseSearchRequest) bundle
                    .getSerializable(Intent.EXTRA_RETURN_RESULT);
            if (request != null) {
                mSearchReq = request;
            }
        }
        if (bundle.containsKey(Intent.EXTRA_TITLE)) {
            mTitle = bundle.getString(Intent.EXTRA_TITLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("type", mSaleType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The back control is shown only when the host is HouseSuiteListActivity.
        if (getActivity() instanceof HouseSuiteListActivity) {
            mTitleLeftView.setVisibility(View.VISIBLE);
        } else {
            mTitleLeftView.setVisibility(View.GONE);
        }
        // Falls back to a fixed title when the arguments gave none.
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        } else {
            setTitle("全部房源");
        }
        // In debug builds a long press on the title shows the stored push registration id.
        // Returning false leaves the long press unconsumed.
        if (DalvodorConfig.DEBUG) {
            mTitleTextView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    String uid = SharedPrefsUtils.getString(AppConstants.Prefs.KEY_JPUSH_REGID);
                    DialogUtils.showAlert(getActivity(), 0, "极光JID", uid);
                    return false;
                }
            });
        }
        // Routes title taps to onClick, which opens the developer dialog in debug builds.
        setOnClickListener(mTitleTextView);
    }

    @Override
    protected void initContentView(View convertView) {
        super.initContentView(convertView);

        mOptionController = new HouseOptionController(getActivity());
        mOptionController.setListener(this);
        // 加载筛选类型
        mOptionController.loadOption(new BaseRequest(), false, true);
        initView(convertView);
        // Text and image shown when a load returns no rows.
        mRefreshLayout.getEmptyView().setDesc(EmptyView.TYPE_EMPTY, "暂无结果，换个过滤条件试试吧~");
        mRefreshLayout.getEmptyView().setImage(EmptyView.TYPE_EMPTY, R.mipmap.error_nodata_house);

        mOptionController = new HouseOptionController(convertView.getContext());
        mOptionController.setListener(this);
        // Registration is tied to the view: onDestroyView unregisters, so each created view must
        // register exactly once.
        EventBus.getDefault().register(this);
        // First page load; the page number comes from mRefreshHelper.
        load(false);
        mRefreshHelper.getRecyclerHelper().setDividerHeight(AppUtils.dp2px(getActivity(), 10));
        mRefreshHelper.getRecyclerHelper().setDividerColor(getResources().getColor(R.color.divider));
    }


    private void initView(View view) {

        layoutSearchOptionTag = (FlowLayout) view
                .findViewById(R.id.layout_searchOptionTag);
        expandTabView = (HouseFilterTabHost) view
                .findViewById(R.id.filter_layout);
        // Picking a filter makes sure a request exists, then searches again from page 1.
        expandTabView
                .setCallback(new HouseFilterTabHost.Callback() {

                    @Override
                    public void onFilter(HouseFilterTabHost host, HouseSearchLabelResponse response) {
                        initRequest();
                        onFilterChanged();
                    }
                });
        expandTabView
                .setFlowLayout(layoutSearchOptionTag);
        mBtnReset = (RoundButton) view
                .findViewById(R.id.btn_reset);
        // Reset clears the tag chips, then searches again from page 1 with the current request.
        mBtnReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                expandTabView.removeAllTagView();
                initRequest();
                onFilterChanged();
            }
        });
    }

    /**
     * Needs mSearchReq to be non-null, which is why both callers run initRequest first. Page 1
     * restarts paging, and setParam2 syncs the tab host with the request before it is sent.
     */
    private void onFilterChanged() {
        mSearchReq.page = 1;
        expandTabView.setParam2(mSearchReq);
        search(mSearchReq);
    }

    /**
     * Rebuilds the filter tabs from the option response. Then it reapplies any existing request,
     * so filters seeded from the intent or an earlier search stay selected.
     */
    private void initValue(HouseSearchOptionResponse option) {
        expandTabView.reset();
        expandTabView.init2(option, mSaleType);
        if (mSearchReq != null) {
            expandTabView.initParam(mSearchReq);
        }
    }

    public void initPage(int page) {
        this.mPageIndex = page;
    }


    @Override
    public void onClick(View v) {
        if (v == mTitleTextView) {
            if (DalvodorConfig.getDebug()) {
                DevDialogFragment.detect(getSubFragmentManager());
            }
        }
        super.onClick(v);
    }

    /**
     * Page comes from mRefreshHelper in both branches. Both branches force sale_type2 "2", a null
     * sale_type, and zero no_recommends and ad, so every list load carries these values whatever
     * the filter set.
     */
    @Override
    protected void load(boolean more) {
        if (mSearchReq == null) {
            HouseSearchRequest req = new HouseSearchRequest();
            req.page = mRefreshHelper.getCurrentPage();
            req.city_id = DalvodorConfig.getCurrentCityCode();
            req.sale_type = null;
            req.no_recommends = 0;
            req.ad = 0;
            req.sale_type2 = "2";
            mController.load(req, more);
        } else {
            mSearchReq.page = mRefreshHelper.getCurrentPage();
            mSearchReq.sale_type2 = "2";
            mSearchReq.sale_type = null;
            mSearchReq.no_recommends = 0;
            mSearchReq.ad = 0;
            mController.load(mSearchReq, more);
        }
    }


    @Override
    protected AfRecyclerAdapter<HouseSuiteInfo> generateAdapter() {
        AfRecyclerAdapter<HouseSuiteInfo> adapter = new AfRecyclerAdapter<>();
        // Only view type 1 is registered, so every row is drawn by HouseDelegate.
        adapter.registerDelegate(1, new HouseDelegate());
        return adapter;
    }

    @Override
    public void onLoadHouseListSuccess(BaseListInfo<HouseSuiteInfo> houseSuiteInfos,
                                       boolean more) {
        // Hands the page's list to the refresh helper, then logs the adapter size and data that
        // result.
        mRefreshHelper.onLoadFinish(houseSuiteInfos.list);
        Controller.log("size:" + mAdapter.getItemCount() + " list:" + mAdapter.getDataList());
    }

    @Override
    public void onLoadHouseListFailure(RestError error) {
        mRefreshHelper.onLoadFailure(error);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQ_SEARCH results that carry data are handled; resultCode is not checked. The
        // loading view is shown before the new request replaces mSearchReq.
        if (REQ_SEARCH == requestCode && data != null) {
            HouseSearchRequest req = (HouseSearchRequest) data
                    .getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
            mRefreshLayout.showEmptyLoading();
            mSearchReq = req;
            search(req);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void searchForMain(HouseSearchLabelResponse req) {

    }

    /**
     * Fills in the current city only when the request has none, and makes the request the shared
     * mSearchReq. The page is not reset here; onFilterChanged sets it to 1 before calling.
     */
    public void search(HouseSearchRequest req) {
        if (req.city_id == null) {
            req.city_id = DalvodorConfig.getCurrentCityCode();
        }
        mSearchReq = req;

        if (mSaleType != null) {
            mSearchReq.sale_type = mSaleType;
        }
        mSearchReq.sale_type2 = "2";
        mSearchReq.sale_type = null;
        mSearchReq.no_recommends = 0;
        mSearchReq.ad = 0;
        mController.load(req, false);
    }

    @Override
    public void onOptionSuccess(HouseSearchOptionResponse option) {
        // A null option response is ignored, leaving the tabs as they were.
        if (option != null) {
            initValue(option);
            initPage(mPageIndex);
        }
    }

    @Override
    public void onOptionFail(String desc) {
        DialogUtils.showToast(this, desc);
    }


    /**
     * Creates a request with the current city and mSaleType only when none exists. An existing
     * request is kept, so successive filter changes build on it.
     */
    public void initRequest() {
        cleanActivityRequest();
        if (mSearchReq == null) {
            mSearchReq = new HouseSearchRequest();
            mSearchReq.city_id = DalvodorConfig.getCurrentCityCode();
            mSearchReq.sale_type = mSaleType;
        }

    }

    private void cleanActivityRequest() {
    }


    @Subscribe
    public void onEventMainThread(Object obj) {
        // Only CityEvent is handled. Options are reloaded for the new city, and the list and tag
        // chips are cleared. The request is dropped so load builds a new one with the new city
        // code.
        if (obj instanceof CityEvent) {
            mOptionController.loadOption(new BaseRequest(), false, true);
            mRefreshHelper.onLoadFinish(null);
            if (expandTabView != null) {
                expandTabView.removeAllTagView();
            }
            if (mSearchReq != null) {
                mSearchReq = null;
            }
            load(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initContentView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_suite_list;
    }

    /**
     * Binds each row by casting itemView to HouseItemWeiFangLayout, so the root of
     * list_item_suite_fav must be that view type or binding throws ClassCastException.
     */
    public static class HouseDelegate extends AdapterDelegate<HouseSuiteInfo> {

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, HouseSuiteInfo data, int position) {
            HouseItemWeiFangLayout weiFangLayout = (HouseItemWeiFangLayout) holder.itemView;
            weiFangLayout.setData(data);
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_suite_fav;
        }
    }
}
