/*
 * Runs a city-scoped search screen whose title bar holds a text input. Each text change either
 * shows the hint panel (hot lists and saved history) or asks Search2Controller for matches. The
 * controller's callbacks onLoadHot1Success and onListSuccess fill flow layouts through HotAdapter
 * and SimiAdapter. Tapping any entry ends in search, which saves the entry to a per-city history
 * file, reports the click to the controller and opens a house list or detail screen chosen by the
 * entry's type. The views found in initHeaderView and initContentView are used without null checks
 * by the later methods and callbacks, so those lookups must have happened first.
 */
package com.soldatra.dalvodor.ui;

import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.FileUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.locate.ui.CityView;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.other.HouseMatch3Fragment;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.HouseListActivity;
import com.soldatra.dalvodor.v3.Search2Controller;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.HouseInfo;
import com.soldatra.dalvodor.v4.HouseListV1811Fragment;
import com.soldatra.dalvodor.v4.RBTag;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFragment extends BaseFragment
        implements View.OnKeyListener,
        Search2Controller.AssistListener {

    /* head view */
    private View mClearView;
    private View mCancelView;
    private EditText mEdit;
    CityView tvCity;

    private TextView mTvHot2Title;

    private View mClearHistory;
    private AppCompatImageView mClearImg;
    private TextView mTvFindHouse;
    private TextView mTvTitle;
    // hot
    private FlowLayout mFlHot1;
    private FlowLayout mFlHot2;
    // history record
    private FlowLayout mFlHistory;
    // result
    private FlowLayout mFlHot3;
    private FlowLayout mFlHot4;
    private LinearLayout mLlHot3;
    private LinearLayout mLlHot4;
    //empty
    private FlowLayout mFlEmpty;

    private LinearLayout mLlHint;
    private LinearLayout mLlResult;
    private LinearLayout mLlHistory;
    private LinearLayout mLlEmpty;
    private LinearLayout mLlHot1;
    private LinearLayout mLlHot2;

    private TextView mTvEmpty;

    private Search2Controller mController;
    private TextView mTvSimi;
    private TextView mTvRegion;
    private TextView mTvProductTitle;

    /**
     * Name of the internal-storage file holding search history. initData appends the current city
     * code, so each city keeps its own list; until then the bare prefix is used.
     */
    private String mHistoryFile = "search2_history_";
    private View mEmptyH1;
    private View mEmptyH2;
    private View mLLIndex;

    /**
     * The controller receives this fragment as its listener, so its results come back through
     * onLoadHot1Success and onListSuccess.
     */
    public SearchFragment() {
        mController = new Search2Controller(this);
    }

    @Override
    protected void initInitData() {
        super.initInitData();
        setShowTitleBar(true);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mTitleLeftView.setVisibility(View.GONE);
        // The search bar layout replaces the title bar's middle slot and is stretched to fill it,
        // with the left title view hidden.
        View view = View.inflate(getActivity(), R.layout.search2_top_layout, null);
        mTitleBar.setMiddle(view);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mClearView = view.findViewById(R.id.mbt_clear);
        mCancelView = view.findViewById(R.id.btn_cancel);
        mEdit = (EditText) view.findViewById(R.id.et_input_text);
        mEdit.setOnKeyListener(this);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") done by clearInput. Clearing
                // therefore also hides the clear button and, through onTextChange, restores the
                // hint panel.
                if (!TextUtils.isEmpty(s)) {
                    mClearView.setVisibility(View.VISIBLE);
                } else {
                    mClearView.setVisibility(View.GONE);
                }
                onTextChange(s);
            }
        });
        tvCity = (CityView) view.findViewById(R.id.city_view);
        setOnClickListener(mClearView, mCancelView, mClearImg);
        mTitleBar.setBackgroundColor(0xffffffff);
        mTitleBar.setBottomDrawable(null);
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mLlHint = (LinearLayout) view.findViewById(R.id.ll_hint);
        mLlHistory = (LinearLayout) view.findViewById(R.id.ll_history);
        mFlHistory = (FlowLayout) view.findViewById(R.id.fl_history);
        mLlHot1 = (LinearLayout) view.findViewById(R.id.ll_hot1);
        mFlHot1 = (FlowLayout) view.findViewById(R.id.fl_hot1);
        mLlHot2 = (LinearLayout) view.findViewById(R.id.ll_hot2);
        mFlHot2 = (FlowLayout) view.findViewById(R.id.fl_hot2);
        mTvHot2Title = (TextView) view.findViewById(R.id.tv_hot2_title);
        mLlResult = (LinearLayout) view.findViewById(R.id.ll_result);
        mLlHot3 = (LinearLayout) view.findViewById(R.id.ll_hot3);
        mFlHot3 = (FlowLayout) view.findViewById(R.id.fl_hot3);
        mLlHot4 = (LinearLayout) view.findViewById(R.id.ll_hot4);
        mFlHot4 = (FlowLayout) view.findViewById(R.id.fl_hot4);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mFlEmpty = (FlowLayout) view.findViewById(R.id.fl_empty);
        mClearImg = (AppCompatImageView) view.findViewById(R.id.iv_clear);
        mTvFindHouse = (TextView) view.findViewById(R.id.tv_findhouse);
        mTvTitle = (TextView) view.findViewById(R.id.tv_hot1_title);
        mTvSimi = (TextView) view.findViewById(R.id.tv_simi);
        mTvRegion = (TextView) view.findViewById(R.id.tv_region);
        mTvProductTitle = (TextView) view.findViewById(R.id.tv_product_title);
        setOnClickListener(mClearImg, mTvFindHouse);

        mEmptyH1 = view.findViewById(R.id.ll_empty_h1);
        mEmptyH2 = view.findViewById(R.id.ll_empty_h2);
        // Both of these buttons open the house list with a request whose sale_type2 is "2". tv_wei
        // sits in a no-result header and tv_wei2 in a block above the results; onListSuccess shows
        // each only for input starting with one particular leading character.
        mEmptyH2.findViewById(R.id.tv_wei).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HouseSearchRequest request = new HouseSearchRequest();
                        request.sale_type2 = "2";
                        Intent intent = HouseListV1811Fragment
                                .create(SearchFragment.this.getContext(), request, null);
                        startActivity(intent);
                    }
                });
        mLLIndex = view.findViewById(R.id.ll_index);
        mLLIndex.findViewById(R.id.tv_wei2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HouseSearchRequest request = new HouseSearchRequest();
                        request.sale_type2 = "2";
                        Intent intent = HouseListV1811Fragment
                                .create(SearchFragment.this.getContext(), request, null);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // These flow layouts are emptied before the controller loads fresh data, so a repeated
        // initData does not leave stale chips beside new ones.
        mFlHistory.removeAllViews();
        mFlHot1.removeAllViews();
        mFlHot3.removeAllViews();
        mFlHot4.removeAllViews();
        mFlEmpty.removeAllViews();
        mController.init();
        // For example, city code "12" gives the file name "search2_history_12", which onResume's
        // loadSearchHistory then reads.
        mHistoryFile = "search2_history_" + DalvodorConfig.getCurrentCityCode();
    }

    @Override
    public void onResume() {
        super.onResume();

        // History is reread on each resume, so entries saved by search before leaving for a list
        // or detail screen show up on return.
        loadSearchHistory();
    }

    @Override
    public void onClick(View v) {
        // Cancel logs an event, clears the input, hides the keyboard and finishes the host
        // activity. The find-house button opens the matching screen and also finishes it.
        if (v == mClearView) {
            clearInput();
        } else if (v == mCancelView) {
            V3Utils.onEvent(getActivity(), "搜索页面点击取消事件", "");
            cancelSearch();
            getActivity().finish();
        } else if (v == mClearImg) {
            clearSearchHistory();
        } else if (v == mTvFindHouse) {
            V3Utils.onEvent(getContext(), "搜索页面点击帮你找房事件", "");
            HouseMatch3Fragment.go(getContext());
            getActivity().finish();
        }
    }

    private void clearInput() {
        mEdit.setText("");
    }

    private void cancelSearch() {
        clearInput();
        Utils.hideSoftInput(mEdit);
    }

    /**
     * The text is trimmed first, so input of only spaces counts as empty. It shows the hint panel
     * with a fresh history read instead of querying the controller.
     */
    protected void onTextChange(Editable s) {
        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
            mLlHint.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            mLlResult.setVisibility(View.GONE);
            loadSearchHistory();
        } else {
            mLlHint.setVisibility(View.GONE);
            // The result and empty panels are not touched here; onListSuccess decides which of
            // them to show.
            mController.list(text, 0, false);
        }
    }

    private void loadSearchHistory() {
        // readObject's result is cast unchecked to a list of SimpleHouseInfo. A null result hides
        // the history section, and the adapter is handed that null list.
        List<Search2Controller.SimpleHouseInfo> history = (List<Search2Controller
                .SimpleHouseInfo>) FileUtils
                .readObject(FileUtils.getInternal(getContext()), mHistoryFile);
        mFlHistory.setAdapter(new HotAdapter(0, history));
        mLlHistory.setVisibility(history == null || history.isEmpty() ? View.GONE
                : View.VISIBLE);
    }

    /**
     * Keeps a most-recent-first list of at most six entries. A new entry goes to the front, and if
     * that makes seven, the oldest at index 6 is dropped. An entry already present, judged by
     * SimpleHouseInfo's equals, keeps its old position. Example: with six stored, adding a new
     * entry gives seven, and remove(6) brings it back to six.
     */
    private void addSearchHistory(Search2Controller.SimpleHouseInfo info) {
        List<Search2Controller.SimpleHouseInfo> history = (List<Search2Controller
                .SimpleHouseInfo>) FileUtils
                .readObject(FileUtils.getInternal(getContext()), mHistoryFile);
        if (history == null) {
            history = new ArrayList<Search2Controller.SimpleHouseInfo>(1);
        }
        if (!history.contains(info)) {
            history.add(0, info);
        }
        if (history.size() > 6) {
            history.remove(6);
        }
        saveSearchHistory(history);
    }

    private void saveSearchHistory(List<Search2Controller.SimpleHouseInfo> list) {
        FileUtils.writeObject(FileUtils.getInternal(getContext()), mHistoryFile,
                list);
    }

    /**
     * Stores null in place of the list and reloads, so the history section reflects the cleared
     * file at once.
     */
    private void clearSearchHistory() {
        saveSearchHistory(null);
        loadSearchHistory();
    }

    /**
     * The type says where the tap came from: HotAdapter passes 0 for history, 1 for hot products
     * and 5 for regions, and HouseVH passes 1 or 3 for house rows. A positive type is stamped on
     * the entry and saved to history. Type 0 saves nothing and routes by the type stored with the
     * entry earlier.
     */
    public void search(int type, Search2Controller.SimpleHouseInfo info) {
        String key = mEdit.getText().toString().trim();
        if (type > 0) {
            info.type = type;
            addSearchHistory(info);
        }

        // 1 or 3 goes to recordProductClick, 2 or 4 to recordBusinessClick, 5 to
        // recordRegionClick. History clicks (type 0) record nothing.
        if (type == 1 || type == 3) {
            mController.recordProductClick(key, info);
        } else if (type == 2 || type == 4) {
            mController.recordBusinessClick(key, info);
        } else if (type == 5) {
            mController.recordRegionClick(key, info);
        }
        Utils.hideSoftInput(mEdit);
        // Routing checks both the tap type and the entry's stored type. For positive types they
        // are equal after the stamp above, so the second test matters only for history taps.
        // Example: a region entry saved with type 5 and later tapped in history (type 0) records
        // no click but still opens the house list with region set to its id.
        if ((type == 2 || type == 4) || (info.type == 2 || info.type == 4)) {
            HouseSearchRequest request = new HouseSearchRequest();
            request.business = String.valueOf(info.id);
            startActivity(HouseListActivity.create(getContext(), request, null));
        } else if (type == 5 || info.type == 5) {
            HouseSearchRequest request = new HouseSearchRequest();
            request.region = String.valueOf(info.id);
            Intent intent = HouseListV1811Fragment
                    .create(getContext(), request, null);
            getContext().startActivity(intent);
        } else {
            // Any other type, including 1 and 3, opens the detail screen of the house whose id is
            // the entry's id.
            startActivity(HouseDetailActivity.create(getContext(), String.valueOf(info.id)));
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            StringUtil.isBlank(mEdit.getText());
        }
        // Returns false so the key event still reaches the EditText's default handling.
        return false;
    }

    /**
     * A null result hides both hot sections. Otherwise the input hint comes from the response, the
     * hot-index list uses HotAdapter type -1 (a tap opens the house list and never calls search)
     * and the hot-product list uses type 1. Each section is visible only if its flow layout ended
     * up with child views.
     */
    @Override
    public void onLoadHot1Success(Search2Controller.Hot1Info info) {
        if (info == null) {
            mLlHot1.setVisibility(View.GONE);
            mLlHot2.setVisibility(View.GONE);
        } else {
            mEdit.setHint(info.placeholder);
            mTvTitle.setText(info.getHotIndex().title);
            mTvHot2Title.setText(info.hot_products.title);
            mFlHot1.setAdapter(new HotAdapter(-1, info.getHotIndex().list));
            mFlHot2.setAdapter(new HotAdapter(1, info.hot_products.list));
            mLlHot1.setVisibility(mFlHot1.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            mLlHot2.setVisibility(mFlHot2.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public void onListSuccess(Search2Controller.ListResponse info,
            Search2Controller.ListRequest request, boolean isFirst) {
        // Results are dropped while the input is empty, so a response for text the user has since
        // cleared does not hide the hint panel that onTextChange restored.
        if (TextUtils.isEmpty(mEdit.getText())) {
            return;
        }
        mLlHint.setVisibility(View.GONE);
        // When there are no products and no regions, the empty panel fills mFlEmpty with similar
        // houses through SimiAdapter type 1 and shows one of two headers chosen by the input's
        // first character. Otherwise the product and region sections are each shown only when
        // their count is nonzero, products through SimiAdapter type 3 and regions through
        // HotAdapter type 5.
        if (info.getProductCount() == 0 && info.getRegionCount() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mLlResult.setVisibility(View.GONE);

            String text = mEdit.getText().toString();
            if (text.startsWith("尾")) {
                mEmptyH1.setVisibility(View.GONE);
                mEmptyH2.setVisibility(View.VISIBLE);
            } else {
                mEmptyH1.setVisibility(View.VISIBLE);
                mEmptyH2.setVisibility(View.GONE);
            }
            mTvSimi.setText(info.similar.title);
            mFlEmpty.setAdapter(new SimiAdapter(info.similar.list, 1));
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mLlResult.setVisibility(View.VISIBLE);
            String text = mEdit.getText().toString();
            if (text.startsWith("尾")) {
                mLLIndex.setVisibility(View.VISIBLE);
            } else {
                mLLIndex.setVisibility(View.GONE);
            }
            mLlHot3.setVisibility(info.getProductCount() == 0 ? View.GONE : View.VISIBLE);
            mLlHot4.setVisibility(info.getRegionCount() == 0 ? View.GONE : View.VISIBLE);

            mTvRegion.setText(info.regions.title);
            mTvProductTitle.setText(info.products.title);
            mFlHot3.setAdapter(new SimiAdapter(info.products.list, 3));
            mFlHot4.setAdapter(new HotAdapter(5, info.regions.list));
        }

    }

    // colors every occurrence of each keyword character in str
    public static void hl(TextView textView, String str, String keyword, int color) {
        // Each keyword character is quoted before compiling, so characters like '.' or '*' match
        // only themselves. Example: str "a.b.c" with keyword ".b" colors both dots and the b. An
        // empty keyword adds no spans, a null str sets null text, and keyword itself must not be
        // null. A null textView only skips the setText.
        if (str != null) {
            SpannableString msp = new SpannableString(str);

            char[] chs = keyword.toCharArray();
            for (int i = 0; i < chs.length; i++) {
                Pattern p = Pattern.compile(Pattern.quote(String.valueOf(chs[i])));
                Matcher m = p.matcher(str);
                while (m.find()) {
                    msp.setSpan(new ForegroundColorSpan(color), m.start(),
                            m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if (textView != null) {
                textView.setText(msp);
            }
        } else {
            if (textView != null) {
                textView.setText(str);
            }
        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.search2_fragment;
    }

    /**
     * Holder for one house row of SimiAdapter. ButterKnife.bind fills the annotated fields through
     * SearchFragment$HouseVH_ViewBinding. As an inner class it reads mEdit and calls the
     * fragment's search, and setInfo keeps the house and type that onClick turns into a search.
     */
    class HouseVH extends AfViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_zhe)
        RoundButton tvZhe;
        @BindView(R.id.tv_tag)
        RoundButton tvTag;
        @BindView(R.id.fl)
        FlowLayout fl;
        @BindView(R.id.tv_sale_status)
        TextView tvSaleStatus;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        HouseInfo info;
        int type;

        public HouseVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setInfo(HouseInfo info, int type) {
            this.info = info;
            this.type = type;
            tvTag.setText(info.product_label);
            tvTag.setVisibility(TextUtils.isEmpty(tvTag.getText()) ? View.GONE : View.VISIBLE);
            RBTag.setTagColor(tvTag);
            tvTitle.setText(info.title);
            if (info.hasZhe()) {
                tvZhe.setText(info.getZhe());
                tvZhe.setVisibility(View.VISIBLE);
            } else {
                tvZhe.setVisibility(View.GONE);
            }

            RBTag.setSaleStatusColor(tvSaleStatus, info.sale_info);
            // Price choice: avg_price by default. A house where isXin holds uses
            // sales_office_price instead, replaced by discount_price when hasXinZhe holds. The
            // sale-status color then comes from sale_status_label for those houses and from
            // sale_info for others.
            String price = info.avg_price;
            if (info.isXin()) {
                price = info.sales_office_price;
                if (info.hasXinZhe()) {
                    price = info.discount_price;
                }

                RBTag.setSaleStatusColor(tvSaleStatus, info.sale_status_label);
            } else {
                RBTag.setSaleStatusColor(tvSaleStatus, info.sale_info);
            }
            // An empty price or the string "0" counts as no price, so the formatted
            // per-square-metre text is overwritten with a fixed label. Example: avg_price "0" on a
            // non-isXin house shows the label, while "15000" shows 15000 followed by the unit.
            boolean hasPrice = !TextUtils.isEmpty(price) && !"0".equals(price);
            tvPrice.setText(String.format("%s元/㎡", price));
            if (!hasPrice) {
                tvPrice.setText("售价待定");
            }
            // Title and address highlight each character of the current trimmed input, read at
            // bind time, in the primary color.
            String key = mEdit.getText().toString().trim();

            hl(tvTitle, info.title, key, AppUtils.getColor(getContext(),
                    R.color.colorPrimary));
            hl(tvAddress, info.address, key, AppUtils.getColor(getContext(),
                    R.color.colorPrimary));
        }

        @Override
        public void onClick(View v) {
            // Builds a SimpleHouseInfo from the row's house (title, product_id as id, and the
            // adapter type) so the tap goes through the same search path as hot and history
            // entries. Type 3 rows log one event name and other rows log another.
            Search2Controller.SimpleHouseInfo info = new Search2Controller.SimpleHouseInfo();
            info.type = type;
            info.title = this.info.title;
            info.id = this.info.product_id;

            Pair<String, String> pair = V3Utils.getCityProductParam(info.title);
            if (type == 3) {
                V3Utils.onEvent(v.getContext(), "搜索页面热销楼盘点击事件", "", pair);
            } else {
                V3Utils.onEvent(v.getContext(), "搜索页面楼盘点击事件", "", pair);
            }
            search(type, info);
            super.onClick(v);
        }
    }

    /**
     * Adapter for title-only entries in the hot, history and region flow layouts, whose type picks
     * the layout and decides what a tap does. Type -1 opens the house list directly, types 1 and 5
     * log an event first, and every type except -1 then calls search with that same type.
     */
    private class HotAdapter extends AfBaseAdapter<Search2Controller.SimpleHouseInfo>
            implements View.OnClickListener {

        private int type;
        private int highlightColor = 0;
        private int normalColor = 0;

        public HotAdapter(int type, List<Search2Controller.SimpleHouseInfo> list) {
            this.type = type;
            setDataList(list);
        }

        @Override
        public int getLayout() {
            // Types 3 and up use the row layout with a highlighted title; in this fragment that is
            // only the region list (type 5).
            return type >= 3 ? R.layout.search2_list_item2 : R.layout.search2_hot_item;
        }

        @Override
        public void onUpdateView(View view, int position) {
            if (highlightColor <= 0) {
                highlightColor = AppUtils.getColor(view.getContext(), R.color.colorPrimary);
            }
            if (normalColor <= 0) {
                normalColor = AppUtils.getColor(view.getContext(), R.color.black_333333);
            }
            Search2Controller.SimpleHouseInfo item = getItem(
                    position);
            // The entry is stored as the tag of the view that gets the click listener, which is
            // how onClick finds it. In the row layout that view is ll_search_item; in the plain
            // layout it is the item view itself, which must be a TextView.
            if (type >= 3) {
                TextView tv = (TextView) view.findViewById(R.id.tv_title);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_search_item);
                linearLayout.setTag(item);
                linearLayout.setOnClickListener(this);
                String key = mEdit.getText().toString().trim();

                hl(tv, item.title, key, highlightColor);
            } else {
                TextView tv = (TextView) view;
                tv.setText(item.title);
                tv.setTag(item);
                tv.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            Search2Controller.SimpleHouseInfo info = (Search2Controller.SimpleHouseInfo) v
                    .getTag();
            // A view without an entry tag ignores the tap.
            if (info != null) {
                if (type == 1) {
                    Pair<String, String> pair = V3Utils.getCityProductParam(info.title);
                    V3Utils.onEvent(v.getContext(), "搜索页面热销楼盘点击事件", "", pair);
                } else if (type == -1) {
                    HouseSearchRequest request = new HouseSearchRequest();
                    request.sale_type2 = "2";
                    Intent intent = HouseListV1811Fragment
                            .create(SearchFragment.this.getContext(), request, null);
                    startActivity(intent);
                    V3Utils.onEvent(v.getContext(), "搜索页面尾房点击事件", "");
                    return;
                } else if (type == 5) {
                    // Region taps report the current city and the region title joined by an
                    // underscore; for example, city X and region Y give "X_Y".
                    Pair<String, String> pair = new Pair<>("city_区域",
                            DalvodorConfig.getCurrentCity() + "_" + info.title);
                    V3Utils.onEvent(v.getContext(), "搜索页面楼盘点击事件", "", pair);
                }
                search(this.type, info);
            }
        }
    }

    /**
     * Adapter for house rows in the result and no-result panels. The type it is given (1 or 3 in
     * this fragment) is passed to each HouseVH, so it decides the event name and the search type
     * of a tap.
     */
    private class SimiAdapter extends AfBaseAdapter<HouseInfo> implements View.OnClickListener {

        private int type;

        public SimiAdapter(List<HouseInfo> dataList, int type) {
            this.type = type;
            setDataList(dataList);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public int getLayout() {
            return R.layout.search2_list_item;
        }

        @Override
        public void onUpdateView(View view, int position) {
            HouseInfo item = getItem(position);

            // The holder is cached in the row view's tag, so a reused view is bound once and only
            // setInfo runs on later updates.
            HouseVH vh = (HouseVH) view.getTag();
            if (vh == null) {
                vh = new HouseVH(view);
                view.setTag(vh);
            }
            vh.setInfo(item, type);
        }
    }
}
