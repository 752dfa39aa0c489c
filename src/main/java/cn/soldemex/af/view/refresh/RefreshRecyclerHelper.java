package cn.soldemex.af.view.refresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.view.recycle.RecyclerHelper;
import cn.soldemex.af.volley.RestError;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list in a RefreshLayout. Pulling down starts over at page 1; reaching the end asks for
 * the next page while the last one was full. The owner loads getCurrentPage() when told to by
 * its OnLoadListener and hands the result to onLoadFinish (or onLoadFailure): page 1 replaces
 * the rows, later pages are appended. The empty view shows when no rows are left.
 */
public class RefreshRecyclerHelper {
    public static final int FIRST_PAGE = 1;

    public interface OnLoadListener {
        /** Load the first page. */
        void onRefresh();

        /** Load getCurrentPage(), the page after the last one loaded. */
        void onLoadMore();
    }

    private final RefreshLayout mRefreshLayout;
    private final RecyclerHelper mRecyclerHelper;
    private AfRecyclerAdapter mAdapter;
    private OnLoadListener mOnLoadListener;
    private int mPageSize = 10;
    private int mPage = FIRST_PAGE;
    private boolean mHasMore = true;
    private boolean mLoadingMore;
    private final Runnable mLoadMoreTask = new Runnable() {
        @Override
        public void run() {
            loadMore();
        }
    };

    public RefreshRecyclerHelper(RefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        mRecyclerHelper = new RecyclerHelper(refreshLayout.getRecyclerView());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reset();
                if (mOnLoadListener != null) {
                    mOnLoadListener.onRefresh();
                }
            }
        });
        refreshLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager && lm.getItemCount() > 0
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
                    // Posted: this also runs during layout, when the rows may not change.
                    recyclerView.post(mLoadMoreTask);
                }
            }
        });
    }

    public void setAdapter(AfRecyclerAdapter adapter) {
        mAdapter = adapter;
        mRefreshLayout.getRecyclerView().setAdapter(adapter);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /** Rows per page; a shorter page is the last one. */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /** The page to load now: 1 after a refresh, one more for each load-more. */
    public int getCurrentPage() {
        return mPage;
    }

    public RecyclerHelper getRecyclerHelper() {
        return mRecyclerHelper;
    }

    public RecyclerView getRecyclerView() {
        return mRefreshLayout.getRecyclerView();
    }

    public void setDividerColor(int color) {
        mRecyclerHelper.setDividerColor(color);
    }

    public void setDividerHeight(int height) {
        mRecyclerHelper.setDividerHeight(height);
    }

    /** Back to page 1 without loading; the next result replaces the rows. */
    public void reset() {
        mPage = FIRST_PAGE;
        mHasMore = true;
        mLoadingMore = false;
    }

    /** Refreshes from code: shows the spinner, goes back to page 1 and asks for it. */
    public void refresh() {
        reset();
        mRefreshLayout.setRefreshing(true);
        if (mOnLoadListener != null) {
            mOnLoadListener.onRefresh();
        }
    }

    /** Asks for the next page, unless the last page was short, one is loading or the mode forbids it. */
    public void loadMore() {
        if (!mHasMore || mLoadingMore || mRefreshLayout.isRefreshing() || isEmpty()
                || (mRefreshLayout.getMode() & RefreshLayout.MODE_LOAD_MORE) == 0) {
            return;
        }
        mLoadingMore = true;
        mPage++;
        if (mOnLoadListener != null) {
            mOnLoadListener.onLoadMore();
        }
    }

    /** A page of rows (null for none); fewer than a page size ends loading more. */
    public void onLoadFinish(List list) {
        setRows(list);
        finish(list != null && list.size() >= mPageSize);
    }

    /** A page of rows with the total row and page counts, which decide whether more can load. */
    public void onLoadFinish(List list, int count, int pages) {
        setRows(list);
        finish(mPage < pages && (mAdapter == null || mAdapter.getDataItemCount() < count));
    }

    @SuppressWarnings("unchecked")
    private void setRows(List list) {
        if (mAdapter == null) {
            return;
        }
        List rows = new ArrayList();
        if (mPage > FIRST_PAGE) {
            rows.addAll(mAdapter.getDataList());
        }
        if (list != null) {
            rows.addAll(list);
        }
        mAdapter.setDataList(rows);
    }

    private void finish(boolean hasMore) {
        mHasMore = hasMore;
        mLoadingMore = false;
        mRefreshLayout.onRefreshComplete();
        if (isEmpty()) {
            mRefreshLayout.showEmptyData();
        } else {
            mRefreshLayout.hideEmptyView();
        }
    }

    /** A failed load-more is asked for again next time; with no rows the error shows. */
    public void onLoadFailure(RestError error) {
        if (mLoadingMore) {
            mLoadingMore = false;
            mPage--;
        }
        mRefreshLayout.onRefreshComplete();
        if (isEmpty()) {
            mRefreshLayout.getEmptyView().showErrorLayout(error);
            mRefreshLayout.getEmptyView().setVisibility(RefreshLayout.VISIBLE);
        }
    }

    /** Whether the empty view is to show. */
    protected boolean isEmpty() {
        return mAdapter == null || mAdapter.getDataItemCount() == 0;
    }
}
