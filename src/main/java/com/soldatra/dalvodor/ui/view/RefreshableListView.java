/*
 * Paged pull-to-refresh list view: pulling down calls Callback.refresh, reaching the last row
 * shows a loading footer and calls Callback.loadMore, and the caller reports back through
 * onLoadFinish or onLoadFailed. A single mLoading state keeps refresh and load-more from
 * overlapping and goes back to none after each result. Data lives in an AbBaseAdapter, from whose
 * count the next page number is derived. Single rows are redrawn or removed through Handler
 * messages. An optional header layout is read from styled attributes, and a full-height mode
 * measures all rows and writes that height into the parent layouts.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ab.adapter.AbBaseAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;

import java.util.List;

public class RefreshableListView<T> extends PullToRefreshListView implements
    PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
    RefreshableEmptyView.RetryListener {

    /** 加载状态 */
    private static final int LOADING_MORE = -1;
    /**
     * onRefresh and onLastItemVisible act only in LOADING_NONE; LOADING_REFRESH and LOADING_MORE
     * tell onLoadFinish whether to replace or append.
     */
    private static final int LOADING_NONE = 0;
    private static final int LOADING_REFRESH = 1;

    /** 默认从1页开始，默认每页10项数据 */
    public static final int PAGE_FIRST = 1;
    private int mCurrentPage = PAGE_FIRST;
    private int mItemCount = 0;
    /**
     * Divisor for calcCurrentPage; setPageSize keeps it positive.
     */
    private int mPageSize = 10;

    /**
     * Busy from the moment a refresh or load-more is handed to the callback until onLoadFinish or
     * onLoadFailed ends.
     */
    private int mLoading = LOADING_NONE;

    private AbBaseAdapter<T> mAdapter;
    private RefreshableEmptyView mEmptyView;

    private boolean mEnableLoadingMore = true;

    /** 底部加载视图 */
    private ViewGroup mFooterLayout;
    private View mFooterView;

    private boolean DEBUG = DalvodorConfig.DEBUG;

    private Callback mCallback;

    /**
     * 数据为空时的重试监听器
     */
    private DataEmptyListener mDataEmptyListener;

    /**
     * 刷新列表项
     */
    private static final int MSG_UPDATE_ITEM = 1;
    /**
     * 删除列表项
     */
    private static final int MSG_DELETE_ITEM = 2;

    /**
     * 异步刷新或删除列表项
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_ITEM:
                    updateItem(msg.arg1);
                    break;
                case MSG_DELETE_ITEM:
                    // List.remove(Object) drops only the first element equal to the object, so
                    // deleteItem posts one message for each equal entry.
                    T obj = (T) msg.obj;
                    mAdapter.getDataList().remove(obj);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        };
    };

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void log(String msg) {
        if (DEBUG) Log.d(this.getClass().getSimpleName(), msg);
    }

    /**
     * 获取元素的视图，逐个设置更新
     * 
     * @param position
     */
    @SuppressWarnings("unchecked")
    protected void updateItem(int position) {
        log("update item at position " + position);
        int firstVisiblePosition = getRefreshableView().getFirstVisiblePosition();
        // ListView positions count header views, so the adapter position is shifted by the header
        // count before subtracting the first visible position. With 1 header, first visible 4 and
        // position 5, child 2 is used.
        View view =
            getRefreshableView().getChildAt(getRefreshableView().getHeaderViewsCount() + position
                - firstVisiblePosition);
        mAdapter.onUpdateView(view, position);
    }

    /**
     * 更新单个对象的数据属性
     * 
     * @param item
     */
    public void updateInfo(T item) {
        log("try to refresh item " + item);
        int position = -1;
        // The first entry with an equal hashCode is taken as the match; if none matches, nothing
        // changes.
        for (int i = 0; i < mAdapter.getDataList().size(); i++)
            if (item.hashCode() == mAdapter.getItem(i).hashCode()) {
                position = i;
                break;
            }
        // The data list is updated at once, and only the visible row is redrawn later on the
        // handler's thread.
        if (position >= 0) {
            mAdapter.getDataList().set(position, item);
            Message msg = Message.obtain();
            msg.what = MSG_UPDATE_ITEM;
            msg.arg1 = position;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 移除列表项
     * 
     * @param o
     */
    public void deleteItem(T o) {
        // The loop only reads the list; removals are deferred to the handler, so the indices here
        // stay valid while it runs.
        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
            if (mAdapter.getDataList().get(i).equals(o)) {
                Message msg = Message.obtain();
                msg.what = MSG_DELETE_ITEM;
                msg.obj = o;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 处理属性变量
     */
    protected void handleStyledAttributes(TypedArray a) {
        // A resource id above zero means a header layout was given; it is inflated and added
        // before the superclass handles its own attributes.
        mHeaderLayoutId = a.getResourceId(19, 0);
        if (mHeaderLayoutId > 0) {
            mListHeader = View.inflate(getContext(), mHeaderLayoutId, null);
            if (mListHeader != null) {
                // The header is added as not selectable, so it is skipped by selection and clicks.
                getRefreshableView().addHeaderView(mListHeader, null, false);
            }
        }
        super.handleStyledAttributes(a);
    }

    /**
     * 初始化
     * 
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        setScrollingWhileRefreshingEnabled(false);
        setPullToRefreshOverScrollEnabled(false);

        // listeners
        setOnRefreshListener(this);
        setOnLastItemVisibleListener(this);

        // 网络错误提示视图
        mEmptyView = new RefreshableEmptyView(getContext());
        // Shown by the ListView whenever the adapter is empty; its retry clicks arrive in
        // onNetworkErrorClick and onDataEmptyClick.
        getRefreshableView().setEmptyView(mEmptyView);
        mEmptyView.setReloadListener(this);

        // 加入创建默认底部的显示
        mFooterView = View.inflate(getContext(), R.layout.pull_to_refresh_footer_loading, null);
        mFooterLayout = new FrameLayout(context);
        mFooterLayout.addView(mFooterView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT));
        // The FrameLayout wrapper stays attached as a non-selectable footer, and only its
        // visibility changes between loads.
        getRefreshableView().addFooterView(mFooterLayout, null, false);
        // Divider lines are turned off next to the header and the footer.
        getRefreshableView().setHeaderDividersEnabled(false);
        getRefreshableView().setFooterDividersEnabled(false);
        hideFooter();
    }

    /** 设置是否禁止设置滚动更多 **/
    public void setEnableLoadingMore(boolean enable) {
        mEnableLoadingMore = enable;
    };

    /** 重置列表 **/
    public void reset() {
        // Closes the refresh header, resets the page to 1 and clears the adapter, so it needs an
        // AbBaseAdapter.
        onRefreshComplete();
        mCurrentPage = PAGE_FIRST;
        mAdapter.clear();
        hideFooter();
    }

    /**
     * 初始化空页面提示显示
     * 
     * @param imageRes
     * @param stringRes
     */
    public void initEmptyDataView(int imageRes, int stringRes) {
        if (mEmptyView != null) {
            if (imageRes > 0) mEmptyView.setEmptyImage(imageRes);
            if (stringRes > 0) mEmptyView.setEmptyDesc(stringRes);
        }
    }

    /**
     * AbBaseAdapter 时启用其数据检查，否则禁用下拉刷新
     * 
     * @param adapter
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof AbBaseAdapter) {
            mAdapter = (AbBaseAdapter<T>) adapter;
            mAdapter.setDataCheck(3);
        } else {
            // With the state stuck at refresh and the pull mode disabled, no refresh or load-more
            // is ever triggered for a plain adapter.
            mLoading = LOADING_REFRESH;
            setMode(Mode.DISABLED);
        }
        super.setAdapter(adapter);
    }

    /**
     * 列表头部视图
     */
    private View mListHeader;
    /**
     * 列表头部layout id
     */
    private int mHeaderLayoutId;

    /**
     * 获取当前列表头部
     * 
     * @return
     */
    public View getListHeader() {
        return mListHeader;
    }

    /**
     * 加载完成返回时调用
     * 
     * @param data
     */
    public void onLoadFinish(List<T> data, int pageCount) {
        onRefreshComplete();
        // A refresh result is written over a cleared adapter; a load-more result is appended.
        if (mLoading == LOADING_REFRESH) {
            log("refresh finished");
            reset();
            mAdapter.setDataList(data);
        } else if (mLoading == LOADING_MORE) {
            log("load more finished");
            mAdapter.addAll(data);
        } else {
            // A load started from outside this view replaces the data.
            mAdapter.setDataList(data);
        }

        // 更新空页面的错误数据状态
        if (mAdapter.isEmpty()) {
            // An empty result clears the stored error, so the empty view falls back to its empty
            // image and text.
            mEmptyView.setErrorInfo(null);
        }

        getRefreshableView().setEmptyView(mEmptyView);// 设置有回调的空数据视图
        getRefreshableView().bringToFront();

        // 计算当前页码
        calcCurrentPage();

        // 隐藏底部
        hideFooter();

        mAdapter.notifyDataSetChanged();
        mLoading = LOADING_NONE;
    }

    /**
     * 普通的加载完成方法，直接追加返回的数据
     * 
     * @param data
     */
    public void onLoadFinish(List<T> data) {
        // Unlike the other overload, this one ignores mLoading and always appends, without
        // touching the empty view's error.
        onRefreshComplete();

        mAdapter.addAll(data);

        getRefreshableView().setEmptyView(mEmptyView);// 设置有回调的空数据视图
        getRefreshableView().bringToFront();

        // 计算当前页码
        calcCurrentPage();

        // 隐藏底部
        hideFooter();

        mAdapter.notifyDataSetChanged();
        // Any pending refresh or load-more counts as finished once the data is appended.
        mLoading = LOADING_NONE;
    }

    /**
     * 加载失败时调用
     * 
     * @param error
     */
    public void onLoadFailed(NetworkError error) {
        // Only a load-more failure is shown in the footer; a refresh failure just hides it.
        if (mLoading == LOADING_REFRESH) {
            log("refresh failed");
            mFooterView.setVisibility(View.GONE);// 不显示footview，直接不显示
        } else if (mLoading == LOADING_MORE) {
            log("load more failed");
            final View v1 = mFooterView.findViewById(R.id.pull_to_refresh_loading_layout);
            final View v2 = mFooterView.findViewById(R.id.pull_to_refresh_error_layout);
            // The footer's loading layout is hidden and its error layout is shown and made
            // clickable for a retry.
            if (v2 != null && v1 != null) {
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.VISIBLE);
                // 绑定重试事件处理器
                v2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        log("retry loading more");
                        v1.setVisibility(View.VISIBLE);
                        v2.setVisibility(View.INVISIBLE);
                        // By the time of the click mLoading is none again, so this starts a fresh
                        // load-more, which shows the spinner first.
                        onLastItemVisible();
                    }
                });
            }
        }

        onRefreshComplete();
        // Shown only when no rows are listed; with rows present, the footer carries the error.
        mEmptyView.setErrorInfo(error);// 设置无内容但带有错误提示的视图
        mAdapter.notifyDataSetChanged();
        // Set last, so a retry started from the footer or empty view can run.
        mLoading = LOADING_NONE;
    }

    /**
     * 滚动到最后一页时，加载更多时调用
     */
    @Override
    public void onLastItemVisible() {
        // Disabled loading-more ignores the end of the list entirely.
        if (!mEnableLoadingMore) return;
        if (mLoading == LOADING_NONE) {
            log("onLastItemVisible");
            // 把当前加载状态置为加载更多，并显示底部
            mLoading = LOADING_MORE;
            // The footer shows its spinner before loadMore is called, so a caller that answers at
            // once still ends in onLoadFinish and hides it.
            showFooter();
            if (mCallback != null) {
                mCallback.loadMore();
            } else {
                // No callback means no answer will come, so the footer and state are undone
                // straight away.
                hideFooter();
                mLoading = LOADING_NONE;
            }
        }
    }

    /**
     * 下拉刷新时调用
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 正在加载中，不处理下拉
        if (mLoading != LOADING_NONE) {
            // The pull gesture has already opened the header, so it is closed here when a load is
            // running.
            onRefreshComplete();
            return;
        }
        log("onLastItemVisible");
        mLoading = LOADING_REFRESH;
        // Without a callback the refresh is cancelled at once; with one, the page is reset to 1
        // before the caller fetches.
        if (mCallback != null) {
            mCurrentPage = PAGE_FIRST;
            mCallback.refresh();
        } else {
            onRefreshComplete();
            mLoading = LOADING_NONE;
        }
    }

    /**
     * 当空数据都是网络出错的时候，回调，进行重新加载
     */
    @Override
    public void onNetworkErrorClick() {
        // Retries from the network error view go through the normal refresh path, busy check
        // included.
        onRefresh(this);
    }

    /**
     * 当数据为空时回调
     */
    @Override
    public void onDataEmptyClick() {
        // A DataEmptyListener, when set, handles the empty-state retry in place of a refresh.
        if (mDataEmptyListener != null) {
            mDataEmptyListener.retry();
        } else {
            onRefresh(this);
        }
    }

    /**
     * 获取当前页码
     * 
     * @return
     */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * 外部赋予每页大小
     * 
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        // Zero is also rejected, since calcCurrentPage divides by the page size.
        if (pageSize <= 0) {
            throw new IllegalArgumentException("page size can't be a negative number!");
        }
        mPageSize = pageSize;
    }

    /**
     * 计算当前页码
     */
    private void calcCurrentPage() {
        if (mAdapter != null) {
            mItemCount = mAdapter.getCount();
            // The number of full pages decides the next page. With page size 10, 20 items give 2
            // full pages and page 3, while 25 items give page 2.
            int pageCount = mItemCount / mPageSize;
            if (mItemCount % mPageSize == 0) {
                mCurrentPage = pageCount + 1;
            } else {
                mCurrentPage = pageCount;
            }
        }

        // Gives page 1 for fewer items than one page: 5 items of 10 give 0, which becomes 1.
        if (mCurrentPage <= 0) mCurrentPage = PAGE_FIRST;
        log("current page : " + mCurrentPage + ", item count : " + mItemCount);
    }

    public void hideFooter() {
        mFooterView.setVisibility(View.GONE);
        mFooterLayout.setVisibility(View.GONE);
    }

    public void showFooter() {
        // Resets the footer to its spinner, since a failed load-more may have left it showing the
        // error layout.
        View v1 = mFooterView.findViewById(R.id.pull_to_refresh_loading_layout);
        View v2 = mFooterView.findViewById(R.id.pull_to_refresh_error_layout);
        if (v2 != null && v1 != null) {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.INVISIBLE);
        }
        mFooterView.setVisibility(View.VISIBLE);
        mFooterLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置回调监听器，提供两个基本需要的事件回调接口，下拉刷新和滚动至最后一页加载更多
     * 
     * @param callback
     */
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setDataEmptyListener(DataEmptyListener dataEmptyListener) {
        this.mDataEmptyListener = dataEmptyListener;
    }

    @Override
    protected void updateUIForMode() {
        super.updateUIForMode();
    }

    /**
     * 是否充满整个父组件高度
     */
    private boolean mFullHeight = false;

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        // Only ptrFullHeight is read, so it is at index 0 of the TypedArray, and the array is
        // recycled right after.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {R.attr.ptrFullHeight});
            mFullHeight = a.getBoolean(0, false);
            a.recycle();
        }
        // Full-height mode swaps in a ListView that measures all of its rows; otherwise the
        // library's default list is used.
        return mFullHeight ? new AutoHeightSDK9ListView(context, attrs) : super.createListView(context, attrs);
    }

    /**
     * A ListView that takes the full height of its content and writes that height into the layout
     * params of its parent and that parent's parent.
     */
    protected class AutoHeightSDK9ListView extends PullToRefreshListView.InternalListViewSDK9 {

        public AutoHeightSDK9ListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 按全部内容测量高度，并把该高度设给父组件及其上一级
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            // The size in the spec is Integer.MAX_VALUE >> 2, the largest that fits in the size
            // bits of a MeasureSpec, so AT_MOST with it lets the list measure every row.
            super.onMeasure(widthMeasureSpec, expandSpec);

            int h = getMeasuredHeight();
            System.out.println(h);
            // The measured height is set on the direct parent's layout params, so the wrapper
            // around the list grows to the content.
            ViewGroup vp = (ViewGroup) getParent();
            if (vp != null && vp.getLayoutParams() != null) {
                System.out.println("." + vp.getLayoutParams().height);
                vp.getLayoutParams().height = h;
            }

            // The same height is then applied one level further up.
            vp = (ViewGroup) vp.getParent();
            if (vp != null && vp.getLayoutParams() != null) {
                System.out.println(".." + vp.getLayoutParams().height);
                vp.getLayoutParams().height = h;
            }
        }
    }

    // =================================================================================
    /**
     * 事件回调接口
     */
    public interface Callback {

        /**
         * 加载下一页数据
         */
        void loadMore();

        void refresh();
    }

    public interface DataEmptyListener {

        void retry();
    }
}
