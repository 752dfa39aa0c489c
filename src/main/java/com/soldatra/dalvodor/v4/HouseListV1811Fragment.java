/*
 * Shows a paged list of house listings fetched from "product/lists" through a SimpleController,
 * with a filter tab host above it whose options come from HouseOptionController. The
 * HouseSearchRequest held in mSearchReq is the shared state: initIntent and onSaveInstanceState
 * carry it across recreation, and load, search, changeCity and the filter callbacks edit it before
 * each request. Filter changes rebuild the request and restart from page 1. A city event drops the
 * request, so load builds a fresh one for the new city. When a response carries recommendations,
 * the recycler is hidden and a flow layout of recommended houses is shown in its place.
 * initContentView registers with EventBus and onDestroyView unregisters.
 */
package com.soldatra.dalvodor.v4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.AppRefreshRecyclerHelper;
import cn.soldemex.af.demo.common.api.BaseListInfo;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.DevDialogFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.DrawableCenterEditText;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.view.refresh.EmptyView;
import cn.soldemex.af.view.refresh.RefreshRecyclerHelper;
import cn.soldemex.af.volley.Controller;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseListV3Controller;
import com.soldatra.dalvodor.controller.HouseOptionController;
import com.soldatra.dalvodor.locate.CityEvent;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.model.house.HouseSearchOptionResponse;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.other.HouseMatch3Fragment;
import com.soldatra.dalvodor.ui.HomeActivity;
import com.soldatra.dalvodor.ui.house.HouseVH1811;
import com.soldatra.dalvodor.ui.view.SearchLayout;
import com.soldatra.dalvodor.ui.view.TagView;
import com.soldatra.dalvodor.v3.HouseListActivity;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 房源列表页面
 */
public class HouseListV1811Fragment extends BaseListFragment<HouseInfo> implements
        HouseListV3Controller.HouseListListener, HouseOptionController.OptionListener {
    public HouseFilterTabHost expandTabView;
    protected HouseSearchRequest mSearchReq;
    private HouseSearchLabelResponse keyRequest;

    private static final int REQ_SEARCH = 0x101;

    private HouseOptionController mOptionController;

    private View mLayoutRecomm;
    private FlowLayout mListRecomm;
    private RoundButton mBtnReset;

    private TextView hosueTv;
    private DrawableCenterEditText houseSearchEdit;
    private View mFootView;
    private ListView mListView1;
    private GridView mListView2;
    private ImageView mMap;
    private SearchLayout mSearchLayout;

    protected String mTitle;

    @Override
    protected void initIntent(Bundle arg) {
        super.initIntent(arg);
        if (arg.containsKey(Intent.EXTRA_RETURN_RESULT)) {
            HouseSearchRequest r = (HouseSearchRequest) arg.getSerializable(Intent.EXTRA_RETURN_RESULT);
            if (r != null)
                mSearchReq = r;
        }
        if (arg.containsKey(Intent.EXTRA_TITLE)) {
            mTitle = arg.getString(Intent.EXTRA_TITLE);
        }

        mSaleType = arg.getString("type");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("type", mSaleType);
        outState.putString(Intent.EXTRA_TITLE, mTitle);
        outState.putSerializable(Intent.EXTRA_RETURN_RESULT, mSearchReq);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds an intent for the generic FragmentActivity hosting this fragment. The area text
     * becomes the page title and req becomes the starting request.
     */
    public static Intent create(Context ctx, HouseSearchRequest req, String area) {
        Intent intent = FragmentActivity.create(ctx, HouseListV1811Fragment.class, false);
        intent.putExtra(Intent.EXTRA_TITLE, area);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, req);
        return intent;
    }

    /**
     * A non-empty mTitle wins. Otherwise every sale-type branch sets the same fixed title. Tapping
     * the title opens DevDialogFragment.detect.
     */
    protected void initHeaderView() {
        super.initHeaderView();
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        } else {
            if ("2".equals(mSaleType)) {
                setTitle("全部尾房");
            } else if ("1".equals(mSaleType)) {
                setTitle("全部尾房");
            } else {
                setTitle("全部尾房");
            }
        }
        mTitleTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DevDialogFragment.detect(getFragmentManager());
            }
        });
    }

    /**
     * Requests filter options for the current request's sale_type2, falling back to "2" when there
     * is no request or the field is empty. The result comes back through onOptionSuccess or
     * onOptionFail.
     */
    private void loadOptions() {
        String sale_type2 = mSearchReq != null ? mSearchReq.sale_type2 : null;
        if (TextUtils.isEmpty(sale_type2)) {
            sale_type2 = "2";
        }
        mOptionController.load(sale_type2, false);
    }

    @Override
    protected void initContentView(View v) {
        // The listener must be set before loadOptions so the option callbacks reach this fragment.
        // initView must run before load, because onSuccess shows expandTabView, which initView
        // assigns.
        super.initContentView(v);
        mOptionController = new HouseOptionController(getActivity());
        mOptionController.setListener(this);
        loadOptions();
        initView(v);
        mRefreshLayout.getEmptyView().setDesc(EmptyView.TYPE_EMPTY,
                "暂时没有筛选到符合您要求的，换个选项试试吧！");
        mRefreshLayout.getEmptyView().setImage(EmptyView.TYPE_EMPTY, R.mipmap.error_nodata_house);
        EventBus.getDefault().register(this);
        load(false);
        mRefreshHelper.getRecyclerHelper().setDividerHeight(AppUtils.dp2px(getActivity(), 0));
        mRefreshHelper.getRecyclerHelper().setDividerColor(Color.TRANSPARENT);

        mLayoutRecomm = v.findViewById(R.id.fl1);
        mListRecomm = (FlowLayout) v.findViewById(R.id.fl2);
    }

    /**
     * Container for the selected-filter tags. It is handed to the tab host, which fills it.
     */
    private FlowLayout layoutSearchOptionTag;

    private void initView(View v) {

        layoutSearchOptionTag = (FlowLayout) v.findViewById(R.id.layout_searchOptionTag);

        expandTabView = (HouseFilterTabHost) v.findViewById(R.id.filter_layout);
        // Resetting count means the filter bar is revealed again by the next successful response.
        count = 0;
        expandTabView.setCallback(new HouseFilterTabHost.Callback() {

            @Override
            public void onFilter(HouseFilterTabHost view, HouseSearchLabelResponse r) {
                initRequest();
                onFilterChanged();
            }
        });
        expandTabView.setFlowLayout(layoutSearchOptionTag);

        mBtnReset = (RoundButton) v.findViewById(R.id.btn_reset);
        // Clears every selected tag and reloads from page 1 with the filters that remain.
        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandTabView.removeAllTagView();
                onFilterChanged();
            }
        });
        tese = v.findViewById(R.id.ll_tese);
        expandTabView.setTese(tese);

        // Wires the "find a house for me" and "clear filters" buttons of the in-page empty view.
        new EmptyVH(v.findViewById(R.id.ll_empty));

    }

    /**
     * Requires a non-null mSearchReq. It returns to page 1, resets the refresh helper so paging
     * restarts, passes the request to the tab host through setParam, and then sends it.
     */
    private void onFilterChanged() {
        mSearchReq.page = 1;
        mRefreshHelper.reset();
        expandTabView.setParam(mSearchReq);
        search(mSearchReq);
    }

    /**
     * Rebuilds the tab host from fresh option data and the sale type. If a request already exists,
     * it then applies the request's selections with initParam.
     */
    private void initValue(HouseSearchOptionResponse optionData) {
        expandTabView.reset();
        expandTabView.init2(optionData, mSaleType);
        if (mSearchReq != null) {
            expandTabView.initParam(mSearchReq);

        }

    }

    private int mPageIndex = 1;

    /**
     * Only stores the value. onOptionSuccess passes mPageIndex back in, which leaves it unchanged.
     */
    public void initPage(int page) {
        mPageIndex = page;
    }

    private int mPage = 0;
    private boolean mNeedRefresh = false;
    /**
     * Taken from the "type" argument. When non-null, search forces it onto every outgoing
     * request's sale_type.
     */
    private String mSaleType = null;

    private ImageView mSearch;

    public void searchForMain(HouseSearchLabelResponse searchByKeyRequest) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_house_list_v1811;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * With no request, a new one is built: page 1, the current city code, mSaleType and ad = 1.
     * With an existing request, its filters are kept, ad is set to 1 and the page comes from the
     * refresh helper's current page. The refresh flag is not read.
     */
    protected void load(boolean refresh) {
        if (mSearchReq == null) {
            HouseSearchRequest searchRequest = new HouseSearchRequest();
            searchRequest.page = 1;
            searchRequest.city_id = DalvodorConfig.getCurrentCityCode();
            searchRequest.sale_type = mSaleType;
            searchRequest.ad = 1;
            mSearchReq = searchRequest;

            mListController.load(searchRequest);
        } else {
            mSearchReq.ad = 1;
            mSearchReq.page = mRefreshHelper.getCurrentPage();
            mListController.load(mSearchReq);
        }
    }

    /**
     * Stays 0 until the first successful response. onSuccess then shows the filter bar once and
     * increments it, so later responses skip that step.
     */
    int count = 0;

    /**
     * Posts requests to "product/lists" and parses them as HouseListInfo.
     */
    private SimpleController<HouseListInfo> mListController = new SimpleController<HouseListInfo>(
            new SimpleController.SimpleListener<HouseListInfo>() {

                @Override
                public void onSuccess(HouseListInfo result) {
                    boolean isEmpty = result.list == null || result.list.isEmpty();
                    if (isEmpty) {
                        boolean showHead = mAdapter.getDataItemCount() > 0;
                    }
                    // A non-empty recommends list switches to the recommendation view. In that
                    // case result.list is not passed to the refresh helper at all.
                    boolean showRcomm = result.recommends != null && !result.recommends.isEmpty();
                    if (showRcomm) {
                        showRcomm(true);
                        RAdapter adapter = new RAdapter();
                        adapter.setDataList(result.recommends);
                        mListRecomm.setAdapter(adapter);
                    } else {
                        showRcomm(false);
                        mRefreshHelper.onLoadFinish(result.list);
                    }

                    // show the filter bar after the first result
                    if (count == 0) {
                        expandTabView.setVisibility(View.VISIBLE);
                        count++;
                    }
                }

                @Override
                public void onError(RestError error) {
                    // Lets the refresh helper show the failure state for the current page.
                    mRefreshHelper.onLoadFailure(error);
                }
            }).setUrl(new URLConst.Url("product/lists"));

    View tese;

    @Override
    protected AfRecyclerAdapter<HouseInfo> generateAdapter() {
        AfRecyclerAdapter<HouseInfo> adapter = new AfRecyclerAdapter<HouseInfo>();
        adapter.registerDelegate(1, new HouseDelegate());
        adapter.registerDelegate(2, new HouseAdDelegate());
        return adapter;
    }

    @Override
    protected RefreshRecyclerHelper generateRefreshHelper() {
        return new AppRefreshRecyclerHelper(mRefreshLayout) {
        };
    }

    @Override
    public void onLoadHouseListSuccess(HouseListV3Controller.Response d, boolean isRefresh) {
        List<HouseListV3Controller.HouseInfo> list = d.list;
        mRefreshHelper.onLoadFinish(list);
    }

    @Override
    public void onLoadHouseListFailure(RestError error) {

        mRefreshHelper.onLoadFailure(error);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQ_SEARCH:
            if (data != null) {
                HouseSearchRequest sr = (HouseSearchRequest) data
                        .getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                mRefreshLayout.showEmptyLoading();
                mSearchReq = sr;
                search(sr);
            }
            break;

        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 搜索
     * 
     * @param request
     */
    public void search(HouseSearchRequest request) {
        if (request.city_id == null) {
            request.city_id = DalvodorConfig.getCurrentCityCode();
        }

        mSearchReq = request;
        if (mSaleType != null) {
            mSearchReq.sale_type = mSaleType;
        }

        mListController.load(request);
    }

    @Override
    public void onOptionSuccess(HouseSearchOptionResponse r) {
        if (r != null) {
            initValue(r);
            initPage(mPageIndex);
        }

    }

    @Override
    public void onOptionFail(String error) {
        Controller.log("onOptionFail " + error);
    }

    /**
     * initRequest ensures a request exists. The options are then reloaded, and the request is
     * pointed at the current city on page 1 before load sends it.
     */
    public void changeCity() {
        initRequest();
        loadOptions();
        mSearchReq.city_id = DalvodorConfig.getCurrentCityCode();
        mSearchReq.page = 1;
        load(false);
    }

    /**
     * Clears the host activity's stored request first. A new request is created only when none
     * exists, so existing filters and keyword survive.
     */
    public void initRequest() {
        cleanActivityRequest();
        if (mSearchReq == null) {
            mSearchReq = new HouseSearchRequest();
            mSearchReq.city_id = DalvodorConfig.getCurrentCityCode();
            mSearchReq.sale_type = mSaleType;
        }
    }

    /**
     * Only when keyRequest is null and the host is a HouseListActivity (not a HomeActivity) is the
     * activity's request cleared through setRequest(null).
     */
    private void cleanActivityRequest() {
        if (keyRequest == null) {
            if (!(getActivity() instanceof HomeActivity)) {
                if (getActivity() instanceof HouseListActivity) {
                    ((HouseListActivity) getActivity()).setRequest(null);
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(Object evt) {
        if (evt instanceof CityEvent) {
            loadOptions();
            mRefreshHelper.reset();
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
        // Pairs with the register call in initContentView so the fragment receives no events after
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads only when a non-empty keyword is actually removed. Otherwise nothing happens.
     */
    protected void onCancelSearch() {
        boolean change = mSearchReq != null && !TextUtils.isEmpty(mSearchReq.keyword);
        if (change) {
            mSearchReq.keyword = null;
            load(false);
        }
    }

    /**
     * Keeps the list and the recommendation area mutually exclusive: exactly one of them is
     * visible.
     */
    private void showRcomm(boolean show) {
        mRefreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mLayoutRecomm.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 无数据时的视图事件处理
     */
    private class EmptyVH implements View.OnClickListener {
        View btn1, btn2;

        public EmptyVH(View v) {
            btn1 = v.findViewById(R.id.btn_submit);
            btn2 = v.findViewById(R.id.btn_cancel);
            if (btn1 != null) {
                btn1.setOnClickListener(this);
            }
            if (btn2 != null) {
                btn2.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The analytics label is "新房" only when sale_type2 is "1". Every other case, including
            // a null request, gets "尾房".
            String type = mSearchReq != null && "1".equals(mSearchReq.sale_type2) ? "新房" : "尾房";
            Pair[] param = {new Pair<>("type", type)};
            if (v == btn1) {
                V3Utils.onEvent(v.getContext(), "筛选为空时的触发事件", "帮我找房", param);
                if (getActivity() instanceof HomeActivity) {
                    HomeActivity a = (HomeActivity) getActivity();
                    // Inside HomeActivity, the user is sent to tab 1. Any other host opens the
                    // house-match page.
                    a.nav(1);
                } else {
                    HouseMatch3Fragment.go(getActivity());
                }
            } else if (v == btn2) {
                V3Utils.onEvent(v.getContext(), "筛选为空时的触发事件", "清空条件", param);
                // reset2 clears the tab host's selections, and onFilterChanged reloads from page
                // 1.
                expandTabView.reset2();
                onFilterChanged();
            }

        }
    }

    /**
     * Matches only adapter position 0 and attaches the empty-view buttons to its layout. show()
     * applies visibility at once to the last holder created, and onUpdateView reapplies it on
     * rebind.
     */
    private class HeaderDelegate extends AdapterDelegate<HouseInfo> {
        RecyclerView.ViewHolder vh;

        @Override
        public boolean isForViewType(HouseInfo item, int position) {
            return position == 0;
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_house_v1811_header;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            vh = super.onCreateViewHolder(parent);
            new EmptyVH(vh.itemView);
            return vh;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder vh, HouseInfo item, int position) {
            vh.itemView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        private boolean show = false;

        public void show(boolean flag) {
            show = flag;
            if (vh != null) {
                vh.itemView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    HeaderDelegate mHeaderDelegate = new HeaderDelegate();

    /**
     * Renders non-ad items by passing each item to HouseVH1811.
     */
    public static class HouseDelegate extends AdapterDelegate<HouseInfo> {

        @Override
        public boolean isForViewType(HouseInfo item, int position) {
            return item != null && item.is_ad == 0;
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return HouseVH1811.class;
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_house_v1811;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder vh, HouseInfo item, int position) {
            ((HouseVH1811) vh).setInfo(item);
        }
    }

    /**
     * Backs the recommendation FlowLayout. Each update wraps the item view in a new HouseVH1811
     * and binds the item at that position.
     */
    private static class RAdapter extends AfBaseAdapter<HouseInfo> {

        @Override
        public void onUpdateView(View v, int position) {
            new HouseVH1811(v).setInfo(getItem(position));
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_house_v1811;
        }
    }

    /**
     * Items with non-zero is_ad are shown as a single image loaded by Universal Image Loader. The
     * click listener is reattached on every bind, so it always opens the bound item's link and
     * title in H5Activity.
     */
    private class HouseAdDelegate extends AdapterDelegate<HouseInfo> {

        @Override
        public boolean isForViewType(HouseInfo item, int position) {
            return item != null && item.is_ad != 0;
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_house_ad;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder vh, final HouseInfo item, int position) {
            ImageView iv = (ImageView) vh.itemView;
            ImageLoader.getInstance().displayImage(item.image_url, iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = H5Activity.create(v.getContext(), item.link, item.title);
                    HouseListV1811Fragment.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * fg and bg both hold five colours, so one index picks a matching pair. Index 7 selects entry
     * 7 % 5 = 2 of each. The index must be non-negative, because a negative remainder would fall
     * outside the arrays.
     */
    public static class HouseTagView extends TagView {
        public static int[] fg = new int[] {
                0xff56911d, 0xff3d6cc6, 0xffff9237, 0xfff26666, 0xff56c7ae
        };
        public static int[] bg = new int[] {
                0x16abea6d, 0x166ca9fe, 0x16ff9237, 0x16f26666,
                0x1656c7ae
        };

        public HouseTagView(Context context, int index) {
            this(context, fg[index % fg.length], bg[index % bg.length]);
        }

        /**
         * Text is drawn in fgColor at 12dp with 4dp horizontal padding and at least 24dp width.
         * The background is filled with bgColor and bordered in fgColor.
         */
        public HouseTagView(Context context, int fgColor, int bgColor) {
            super(context);
            setTextColor(fgColor);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            setGravity(Gravity.CENTER);
            setMinHeight(AppUtils.dp2px(context, 0));
            setMinWidth(AppUtils.dp2px(context, 24));
            setMinimumHeight(AppUtils.dp2px(context, 12));
            setMinimumWidth(AppUtils.dp2px(context, 24));

            int pad4 = AppUtils.dp2px(context, 4);
            setPadding(pad4, 0, pad4, 0);

            RoundedColorDrawable d = new RoundedColorDrawable(AppUtils.dp2px(context, 1), bgColor);
            d.setBorder(fgColor, 1);
            d.applyTo(HouseTagView.this);
        }
    }

    /**
     * 房源列表数据
     */
    public static class HouseListInfo extends BaseListInfo<HouseInfo> {
        public List<HouseInfo> recommends;
    }
}
