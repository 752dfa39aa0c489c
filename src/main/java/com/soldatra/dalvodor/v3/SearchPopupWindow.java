/*
 * Shows a full-screen, focusable popup for searching houses. It has a text box, a list, tag
 * buttons and two footers. The list shows saved history while the box is empty and server
 * suggestions while the user types. init must run first: it inflates the views, builds the
 * PopupWindow and loads history, and showWindow then displays it. Each edit goes through
 * onTextChange, which either reloads history from internal storage or asks
 * V3SearchAssistController for suggestions; the answers come back in onListSuccess. Picking a
 * HouseInfo row saves it to history and opens its detail screen, a tag button runs a keyword
 * search on the host activity, and both close the popup through cancelSearch.
 */
package com.soldatra.dalvodor.v3;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.FileUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseQuitAddResponse;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.other.HouseMatch3Fragment;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.ui.view.SearchLayout;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchPopupWindow implements View.OnKeyListener,
        View.OnClickListener, V3SearchAssistController.AssistListener, AdapterView.OnItemClickListener {
    protected ListView mListView;

    /**
     * Optional. It is notified only from cancelSearch; the dismiss listener set in init is empty,
     * so closes that bypass cancelSearch do not reach it.
     */
    Callback callback;
    /**
     * Suggestion results come back to this object through the AssistListener methods below.
     */
    private V3SearchAssistController mSearchController = new V3SearchAssistController(this);
    /**
     * Applied as the input hint in showWindow, and only when it is non-empty.
     */
    private String mHintTxt = "";
    /**
     * Set only by onListSuccess, for results with an empty keyword that were not served from
     * cache.
     */
    private List<V3SearchAssistController.HouseInfo> mHistoryList;
    private PopupWindow mPopupWindows;
    private SearchLayout mSearchLayout;
    private View mClearView;
    private View mCancelView;
    private EditText mEdit;
    private FlowLayout mFlHotTags;
    private View mClearHistory;
    /**
     * Shared by history and suggestions; the list shows whichever of them was loaded last.
     */
    private HouseSearchKeyAdapter mHouseSearchKeyAdapter;
    private Context context;
    /**
     * mListFooter sits under a non-empty list and mEmptyFooter under the empty view. Tapping
     * either one opens the match screen.
     */
    private View mListFooter, mEmptyFooter;
    private View mListHeader;
    private TextView mTvEmpty;

    /**
     * Must run before any other method, because every view field, the adapter and the PopupWindow
     * are created here. It ends by binding the adapter and loading history.
     */
    public void init(SearchLayout searchLayout) {
        this.mSearchLayout = searchLayout;
        context = searchLayout.getContext();
        mHouseSearchKeyAdapter = new HouseSearchKeyAdapter();
        // init view
        View popupWindowView = LayoutInflater.from(context).inflate(R.layout.search_popup_layout, null);
        mListView = (ListView) popupWindowView.findViewById(R.id.listView);
        mListHeader = popupWindowView.findViewById(R.id.listHeader);
        mClearView = popupWindowView.findViewById(R.id.mbt_clear);
        mCancelView = popupWindowView.findViewById(R.id.btn_cancel);
        mEdit = (EditText) popupWindowView.findViewById(R.id.et_input_text);
        mFlHotTags = (FlowLayout) popupWindowView.findViewById(R.id.fl_hot_tags);
        mClearHistory = popupWindowView.findViewById(R.id.tv_clear);
        mClearView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mClearHistory.setOnClickListener(this);

        // Gives the input row a grey background with rounded 6dp corners.
        new RoundedColorDrawable(AppUtils.dp2px(context, 6), 0xffe6e6e6).applyTo(
                popupWindowView.findViewById(R.id.ll_input));

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the box holds text.
                if (!TextUtils.isEmpty(editable)) {
                    mClearView.setVisibility(View.VISIBLE);
                } else {
                    mClearView.setVisibility(View.GONE);
                }
                // Every edit reaches onTextChange, including the empty text set by clearInput, so
                // clearing the box also reloads history.
                onTextChange(editable);
            }
        });


        mPopupWindows = new PopupWindow(context);
        mPopupWindows.setContentView(popupWindowView);
        // 设置SearchPopupWindow的View
        mPopupWindows.setTouchable(true);
        // A PopupWindow must be focusable for the EditText inside it to receive keyboard input.
        mPopupWindows.setFocusable(true);
        // Width and height both match the parent, so the popup covers the screen.
        mPopupWindows.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindows.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 没有背景的话，外部无法点击
        mPopupWindows.setBackgroundDrawable(new BitmapDrawable());
        // add pop animotion style
        mPopupWindows.setAnimationStyle(R.style.AnimBottom);
        // define popupwindow's dismiss listener
        mPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        View footer = LayoutInflater.from(context).inflate(R.layout.search_popup_footer, null);
        mListFooter = footer.findViewById(R.id.tv_footer);
        mListFooter.setOnClickListener(this);
        mListFooter.setVisibility(View.GONE);
        // Added before initSearchData sets the adapter, which older Android versions require. The
        // false flag makes the footer row unselectable.
        mListView.addFooterView(footer, null, false);

        View empty = popupWindowView.findViewById(R.id.empty);
        mTvEmpty = (TextView) empty.findViewById(R.id.tv_title);
        // The empty view starts with the no-history message because the box starts empty.
        mTvEmpty.setText("无历史记录");
        mEmptyFooter = empty.findViewById(R.id.empty_footer);
        mEmptyFooter.setOnClickListener(this);
        // The ListView shows this view in place of the list whenever the adapter has no rows.
        mListView.setEmptyView(empty);
        initSearchData();
    }

    public void setClearHistoryViewShow(int visibility) {
        mListHeader.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (v == mListFooter || v == mEmptyFooter) {
            HouseMatch3Fragment.go(v.getContext());
        } else if (v == mClearView) {
            clearInput();
        } else if (v == mCancelView) {
            cancelSearch();
        } else if (v == mClearHistory) {
            clearSearchHistory();
        } else if (v instanceof RoundButton) {
            String name = (String) v.getTag();
            searchBase(name);
        }
    }

    private void clearInput() {
        mEdit.setText("");
    }

    /**
     * Clearing first triggers onTextChange, so the list is back on history before the popup
     * closes. Then the keyboard is hidden and the window is dismissed, and only after that does
     * the callback run.
     */
    private void cancelSearch() {
        clearInput();
        Utils.hideSoftInput(mEdit);
        mPopupWindows.dismiss();
        if (callback != null) {
            callback.onCancel(this);
        }
    }

    /**
     * 显示搜索的PopupWindow
     */
    public void showWindow() {
        // The hint and the soft keyboard request are applied after the window is shown.
        mPopupWindows.showAtLocation(mEdit, Gravity.CENTER, 0, 0);
        if (!TextUtils.isEmpty(mHintTxt) && mEdit != null) {
            mEdit.setHint(mHintTxt);
        }
        Utils.showSoftInput(mEdit);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            StringUtil.isBlank(mEdit.getText());
        }
        // Returning false lets the key event continue to default handling.
        return false;
    }

    /**
     * Binds item clicks and the adapter, then fills the adapter from saved history. init calls
     * this after the footer has been added.
     */
    public void initSearchData() {
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mHouseSearchKeyAdapter);
        loadSearchHistory();
    }

    /**
     * Rebuilds the tag row from the house_quick_search string array. Old buttons are removed
     * first, so repeated calls do not add duplicates.
     */
    private void addHotTags() {
        mFlHotTags.removeAllViews();
        String[] stringArray = context.getResources().getStringArray(R.array.house_quick_search);
        for (String s : stringArray) {
            mFlHotTags.addView(getTagButton(s));
        }
    }

    private RoundButton getTagButton(String txt) {
        RoundButton button = (RoundButton) View.inflate(context, R.layout.house_tab_round_btn, null);
        button.setTag(txt);
        button.setText(txt);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * The text is trimmed, so input of only spaces counts as empty and shows history. Non-empty
     * text switches the empty view to the no-results message, shows both footers, hides the
     * clear-history header and requests suggestions.
     */
    protected void onTextChange(Editable s) {
        String txt = s.toString().trim();
        if (TextUtils.isEmpty(txt)) {
            setClearHistoryViewShow(View.VISIBLE);
            loadSearchHistory();
            mListFooter.setVisibility(View.GONE);
            mTvEmpty.setText("无历史记录");
            mEmptyFooter.setVisibility(View.GONE);
        } else {
            mTvEmpty.setText("无搜索结果");
            mEmptyFooter.setVisibility(View.VISIBLE);
            setClearHistoryViewShow(View.GONE);
            // Page 0 leaves the request at its default page 1, with a limit of 10.
            mSearchController.list(txt, 0, false);
            mListFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onListSuccess(List<V3SearchAssistController.HouseInfo> list,
                              V3SearchAssistController.ListRequest bean, boolean cached) {
        // Drops stale answers. If the user typed "ab" while the request for "a" was still pending,
        // the late reply has keyword "a", which does not equal "ab", so it is ignored.
        if (!TextUtils.isEmpty(bean.keyword)
                && !bean.keyword.equals(mEdit.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(bean.keyword) && !cached) {
            mHistoryList = list;
        }
        // Replaces every row with the result. The list is null when the request failed (see
        // ListTask.onError).
        mHouseSearchKeyAdapter.setDataList(list);
        mHouseSearchKeyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadSuccess(BaseResponse resp) {

    }

    /**
     * Closes the popup first, then builds a keyword-type label whose label and value are both the
     * given text. The search runs only when the context is a HouseListActivity; otherwise the
     * popup simply closes.
     */
    public void searchBase(String content) {
        cancelSearch();
        HouseSearchLabelResponse info = new HouseSearchLabelResponse();
        info.label = content;
        info.val = content;
        info.type = "keyword";
        if (context instanceof HouseListActivity) {
            ((HouseListActivity) context).searchForHouse(info);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter is the wrapper ListView builds to hold the footer, so getItem on it
        // matches the clicked position.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof HouseQuitAddResponse) {
            searchBase(((HouseQuitAddResponse) obj).title);
        } else if (obj instanceof V3SearchAssistController.HouseInfo) {
            V3SearchAssistController.HouseInfo p = (V3SearchAssistController.HouseInfo) obj;
            // Saved before the detail screen opens, so the entry appears in the history list next
            // time.
            addSearchHistory(p);
            HouseQuitAddResponse r = new HouseQuitAddResponse();
            r.id = p.product_id;
            r.title = p.product_title;
            HouseDetailActivity.go(context, String.valueOf(p.product_id));
            cancelSearch();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Reads the list serialized under PATH in internal storage and replaces all adapter rows with
     * it. This runs on init, when the box becomes empty, and after the history is cleared.
     */
    private void loadSearchHistory() {
        List data = (List) FileUtils.readObject(FileUtils.getInternal(context), PATH);
        mHouseSearchKeyAdapter.clear();
        mHouseSearchKeyAdapter.addAll(data);
        mHouseSearchKeyAdapter.notifyDataSetChanged();
    }

    /**
     * New entries go to the front. contains relies on HouseInfo.equals, which compares product_id,
     * so an entry already stored (for example id 42) is neither duplicated nor moved, and the file
     * is rewritten unchanged.
     */
    private void addSearchHistory(V3SearchAssistController.HouseInfo obj) {
        List<V3SearchAssistController.HouseInfo> list = (List<V3SearchAssistController.HouseInfo>)
                FileUtils.readObject(FileUtils.getInternal(context), PATH);
        if (list == null) {
            // Capacity 1 fits the single entry added below when no history file exists yet.
            list = new ArrayList<>(1);
        }
        if (!list.contains(obj)) {
            list.add(0, obj);
        }
        saveSearchHistory(list);
    }

    private void saveSearchHistory(List<V3SearchAssistController.HouseInfo> obj) {
        FileUtils.writeObject(FileUtils.getInternal(context), PATH, obj);
    }

    /**
     * Writes null over the stored list, then reloads so the list shows the cleared state.
     */
    private void clearSearchHistory() {
        saveSearchHistory(null);
        loadSearchHistory();
    }

    /**
     * File name in internal storage that every history read and write uses.
     */
    private static final String PATH = "search_history";

    public interface Callback {
        void onCancel(SearchPopupWindow window);
    }

    /**
     * Rows show only product_title. The same adapter serves both history entries and suggestion
     * results.
     */
    private class HouseSearchKeyAdapter extends AfBaseAdapter<V3SearchAssistController.HouseInfo> {
        @Override
        public int getLayout() {
            return R.layout.search_list_item;
        }

        @Override
        public void onUpdateView(View view, int position) {
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            V3SearchAssistController.HouseInfo item = getItem(position);
            tv_title.setText(item.product_title);
        }
    }
}
