package cn.soldemex.af.view.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh list: a RecyclerView with an EmptyView over it inside a SwipeRefreshLayout.
 * The mode says what the user may do: pull to refresh (MODE_REFRESH), load more at the end
 * (MODE_LOAD_MORE), both or neither; RefreshRecyclerHelper does the paging.
 */
public class RefreshLayout extends SwipeRefreshLayout {
    public static final int MODE_DISABLED = 0;
    public static final int MODE_REFRESH = 1;
    public static final int MODE_LOAD_MORE = 2;
    public static final int MODE_BOTH = 3;

    private final RecyclerView mRecyclerView;
    private final EmptyView mEmptyView;
    private int mMode = MODE_BOTH;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout content = new FrameLayout(context);
        mRecyclerView = new RecyclerView(context);
        mEmptyView = new EmptyView(context);
        content.addView(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        content.addView(mEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The list, not the frame around it, decides whether a pull starts a refresh.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return mRecyclerView.canScrollVertically(-1);
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public EmptyView getEmptyView() {
        return mEmptyView;
    }

    public void setMode(int mode) {
        mMode = mode;
        setEnabled((mode & MODE_REFRESH) != 0);
    }

    public int getMode() {
        return mMode;
    }

    /** Whether a refresh is under way (from a pull or from code). */
    public boolean isRefresh() {
        return isRefreshing();
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    public void showEmptyLoading() {
        mEmptyView.showLoadingLayout();
        mEmptyView.setVisibility(VISIBLE);
    }

    public void showEmptyData() {
        mEmptyView.showEmptyLayout();
        mEmptyView.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(GONE);
    }

    public void setEmptyText(CharSequence text) {
        mEmptyView.setDesc(EmptyView.TYPE_EMPTY, text);
    }

    public void setEmptyRetryListener(EmptyView.RetryListener listener) {
        mEmptyView.setRetryListener(listener);
    }
}
