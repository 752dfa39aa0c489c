/*
 * A forum list screen: a title radio group switches between all posts and featured (top) posts,
 * and a refreshable list pages through results loaded by ForumListController. Every load goes
 * through loadDataList, which builds a ForumListRequest from the current tab, sort type and page;
 * the controller reports back through onLoadSuccess/onLoadFail, which hand the result to the list
 * view. Tapping the search bar opens a full-screen popup. On Enter, Done or Search it either opens
 * ForumSearchListActivity with the keyword or shows a toast when the input is empty.
 */
package com.soldatra.dalvodor.ui.forum;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.ForumListController;
import com.soldatra.dalvodor.model.forum.ForumListRequest;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.forum.ForumNewListResponse;
import com.soldatra.dalvodor.model.forum.ForumSearchForRequest;
import com.soldatra.dalvodor.ui.SlidingContentFragment;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.ui.view.SearchLayout;
import com.soldatra.dalvodor.util.Utils;

public class ForumListFragment extends SlidingContentFragment implements ForumListController.ForumListLoadListener,
        RefreshableListView.Callback, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener,
        View.OnKeyListener, TextView.OnEditorActionListener, TextWatcher
{
    /** 最新按照时间排序 **/
    private static final String SORTTYPE_NEW = "new";

    /** 最新按照热度排序 **/
    private static final String SORTTYPE_HOT = "hot";

    /** 全部论坛 **/
    private static final int FORUM_ALL = 0;

    /** 精华论坛 **/
    private static final int FORUM_BEST = 1;

    /**
     * Sent as the request's top field: FORUM_ALL (0) for all posts, FORUM_BEST (1) for featured
     * posts.
     */
    private int mIsBest = FORUM_ALL;

    /**
     * Passed both to the adapter and to the request. Choosing the All tab resets it to "new"; the
     * featured tab keeps the current value.
     */
    private String mSortType = SORTTYPE_NEW;
    private ForumListController mController;

    private RefreshableListView<ForumListResponse> mListView;

    private ForumAdapter mAdapter;

    private RadioGroup mTypeGroup;

    // 搜索按钮
    private ImageView mAddIv;
    // 论坛搜索输入列表
    private PopupWindow mPopupWindows;

    private TextView btnCancle;

    private ImageView mbtClear;

    private EditText etInputText;

    // 选择按钮切换
    private boolean mSwichType = false;

    private View mTitleView;

    private SearchLayout mSearchLayout;
    
    private TextView mLeftView;

    @Override
    protected int getContentLayout()
    {
        return R.layout.fragment_forum_list;
    }

    /**
     * initContentView attaches a listener to mTypeGroup, which is created here, so this method
     * must have run first.
     */
    @Override
    protected void initHeaderView()
    {
        super.initHeaderView();
        mTitleView = View.inflate(getActivity(), R.layout.forum_title_layout, null);
        mTypeGroup = (RadioGroup) mTitleView.findViewById(R.id.radioGroup);
        mAbTitleBar.addCenterView(mTitleView);
        mAddIv = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
        mAddIv.setImageResource(R.drawable.title_edit);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        setOnClickListener(mAddIv);
    }

    @Override
    protected void initContentView(View view)
    {
        super.initContentView(view);
        // The fragment is the controller's listener, so load results arrive in
        // onLoadSuccess/onLoadFail.
        mController = new ForumListController(view.getContext());
        mController.setListener(this);

        mSearchLayout = (SearchLayout) view.findViewById(R.id.search_layout);
        mSearchLayout.setHintText(getResources().getString(R.string.forum_relative_search));

        // Clicks on the search bar reach onClick, which opens the search popup.
        mSearchLayout.setOnClickListener(this);

        mAdapter = new ForumAdapter(view.getContext());
        mListView = (RefreshableListView<ForumListResponse>) view.findViewById(R.id.lv_forum_list);
        mListView.setCallback(this);
        mListView.initEmptyDataView(R.drawable.error_nodata_forum, R.string.loading_empty_result_topic);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mTypeGroup.setOnCheckedChangeListener(this);
        // The first load is the only one that allows cached data.
        initData();
    }

    /**
     * The All tab always resets the sort to "new"; the featured tab reloads with whatever sort is
     * current.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // This forces page 1 on the load started below for either tab.
        mSwichType = true;
        if (checkedId == R.id.rg_all_forum)
        { // 如果选择“全部”排序
            mIsBest = FORUM_ALL;
            mSortType = SORTTYPE_NEW;
            loadDataList(mIsBest, mSortType, false);
        }
        else
        {
            mIsBest = FORUM_BEST;
            loadDataList(mIsBest, mSortType, false);
        }
        
    }

    /**
     * Rows whose item is not a ForumListResponse (such as list headers or footers) are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof ForumListResponse)
        {
            ForumListResponse resp = (ForumListResponse) obj;
            ForumDetailActivity.forward(getActivity(), resp);
        }
    }

    /**
     * Refresh and load-more send the same request without the cache; which page is fetched comes
     * from mListView.getCurrentPage() inside loadDataList.
     */
    @Override
    public void refresh()
    {
        loadDataList(mIsBest, mSortType, false);
    }

    @Override
    public void loadMore()
    {
        loadDataList(mIsBest, mSortType, false);
    }

    @Override
    public void onClick(View v)
    {
        // Called first so the base fragment can handle its own views before the checks below.
        super.onClick(v);
        if (v == mSearchLayout)
        {
            // 显示搜索窗口
            showSearchWindow();
        }
        else if (v == mAddIv)
        {
        }
        else if (v == btnCancle)
        {
            // 返回按钮
            if (mPopupWindows != null)
            {
                mPopupWindows.dismiss();
            }
        }
        else if (v == mbtClear)
        {
            if (etInputText != null)
            {
                etInputText.setText("");
            }
        }
    }

    protected void initData()
    {
        loadDataList(mIsBest, mSortType, true);
    }

    /**
     * 加载数据
     * 
     * 
     * @param isBest 全部/精华
     * @param sortType newhot
     */
    private void loadDataList(int isBest, String sortType, boolean needCache)
    {
        // Uses the field rather than the sortType argument; every call here passes mSortType, so
        // the two agree.
        mAdapter.setSortType(mSortType);
        ForumListRequest req = new ForumListRequest();
        // The page is 1 right after a tab switch, otherwise the list's current page. For example,
        // switching to featured while on page 3 requests page 1; the flag is then cleared so later
        // loads follow the list again.
        req.page = (mSwichType == true) ? 1 : mListView.getCurrentPage();
        req.sort = sortType;
        req.top = isBest;
        mSwichType = false;
        mController.load(req, needCache);
    }

    @Override
    public void onLoadSuccess(ForumNewListResponse response)
    {
        // A null response is ignored, so the list view is not told the load finished.
        if (response != null)
        {
            mListView.onLoadFinish(response.list, 0);
        }
    }

    @Override
    public void onLoadFail(NetworkError error)
    {
        mListView.onLoadFailed(error);
    }

    /**
     * 搜索话题
     */
    private boolean doSearch()
    {
        // Returns true only when a search was launched, so the key and editor handlers consume the
        // event only in that case; empty input shows a toast and leaves the event unconsumed.
        boolean done = false;
        // 跳转到搜索话题的界面
        ForumSearchForRequest searchRequest = new ForumSearchForRequest();
        searchRequest.type = "1";
        String key = etInputText.getText().toString();
        if (!TextUtils.isEmpty(key))
        {
            searchRequest.keyword = key;
            ForumSearchListActivity.forward(getActivity(), searchRequest);
            done = true;
        }
        else
        {
            AbToastUtil.showToast(getActivity(), getString(R.string.forum_input_forum_key_word),
                    Gravity.CENTER_VERTICAL);
        }
        return done;

    }

    /**
     * Builds a new full-size popup on every call, shows it below the title bar and raises the
     * keyboard. The input, clear and cancel fields are reassigned to this popup's views, so
     * onClick compares against the latest popup.
     */
    public void showSearchWindow()
    {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.search_input_layout, null);
        mPopupWindows = new PopupWindow(getActivity());
        mPopupWindows.setContentView(layout);
        mPopupWindows.setTouchable(true);
        mPopupWindows.setFocusable(true);
        mPopupWindows.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        mPopupWindows.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        mPopupWindows.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindows.showAsDropDown(mAbTitleBar);
        Utils.showSoftInput(mAbTitleBar);
        etInputText = (EditText) layout.findViewById(R.id.et_input_text);
        mbtClear = (ImageView) layout.findViewById(R.id.mbt_clear);
        btnCancle = (TextView) layout.findViewById(R.id.btn_cancle);
        etInputText.setOnEditorActionListener(this);
        etInputText.addTextChangedListener(this);
        etInputText.setOnKeyListener(this);
        btnCancle.setOnClickListener(this);
        mbtClear.setOnClickListener(this);
        // Touches that reach the root layout (not taken by the input or buttons) dismiss the
        // popup; returning false leaves the event unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                mPopupWindows.dismiss();
                return false;
            }
        });

        mPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                // Every dismissal path (cancel button, outside touch, search launch) hides the
                // keyboard through this listener.
                Utils.hideSoftInput(mAbTitleBar);
            }
        });

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        boolean handled = false;

        // Only the key-down of Enter triggers, so one press starts one search instead of two.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            handled = doSearch();
        }
        return handled;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;

        // Covers keyboards that send either the Done action or the Search action.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            handled = doSearch();
        }
        return handled;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    /**
     * The clear button is visible exactly when the input is non-empty.
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        String txt=s.toString();
        if (!TextUtils.isEmpty(txt))
        {
            mbtClear.setVisibility(View.VISIBLE);
        }
        else
        {
            mbtClear.setVisibility(View.GONE);
        }
    }
}
