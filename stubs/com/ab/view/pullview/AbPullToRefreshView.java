// Stand-in for AndBase's AbPullToRefreshView (com.ab.view.pullview) as the app's copy has it: a vertical layout
// with a header row above its content and a footer row below. Pulling down while the content is at its top shows
// the header; let go past the header's height, it stays and onHeaderRefresh runs until onHeaderRefreshFinish.
// Pulling up at the content's bottom does the same with the footer and onFooterLoad / onFooterLoadFinish. The
// pull-state listener hears 1 when a pull starts and -1 when the header or footer goes away again.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    public interface OnPullStateChangedListener {
        void onPullStateChanged(int state);
    }

    private static final int NONE = 0, PULL_HEADER = 1, PULL_FOOTER = 2, REFRESHING = 3, LOADING = 4;

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mRowHeight;
    private final int mTouchSlop;
    private int mState = NONE;
    private float mDownY;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterLoadListener mOnFooterLoadListener;
    private OnPullStateChangedListener mOnPullStateChangedListener;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = row(context, "下拉刷新");
        mFooterView = row(context, "上拉加载更多");
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView row(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Content, from a layout or from code, goes between the header and the footer.
        if (child != mHeaderView && child != mFooterView && mFooterView != null && mFooterView.getParent() == this
                && (index < 0 || index > indexOfChild(mFooterView))) {
            index = indexOfChild(mFooterView);
        }
        super.addView(child, index, params);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        mOnFooterLoadListener = listener;
    }

    public void setOnPullStateChangedListener(OnPullStateChangedListener listener) {
        mOnPullStateChangedListener = listener;
    }

    private View content() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == NONE) {
            float dy = ev.getY() - mDownY;
            View content = content();
            if (dy > mTouchSlop && mOnHeaderRefreshListener != null
                    && (content == null || !content.canScrollVertically(-1))) {
                startPull(PULL_HEADER);
                return true;
            }
            if (dy < -mTouchSlop && mOnFooterLoadListener != null
                    && (content == null || !content.canScrollVertically(1))) {
                startPull(PULL_FOOTER);
                return true;
            }
        }
        return false;
    }

    private void startPull(int state) {
        mState = state;
        pullStateChanged(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == NONE) {
                    onInterceptTouchEvent(ev);
                }
                int distance = (int) Math.abs(ev.getY() - mDownY) / 2;
                if (mState == PULL_HEADER) {
                    mHeaderView.setText(distance >= mRowHeight ? "松开刷新" : "下拉刷新");
                    setRowHeight(mHeaderView, distance);
                } else if (mState == PULL_FOOTER) {
                    mFooterView.setText(distance >= mRowHeight ? "松开加载" : "上拉加载更多");
                    setRowHeight(mFooterView, distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULL_HEADER) {
                    if (mHeaderView.getLayoutParams().height >= mRowHeight) {
                        headerRefreshing();
                    } else {
                        onHeaderRefreshFinish();
                    }
                } else if (mState == PULL_FOOTER) {
                    if (mFooterView.getLayoutParams().height >= mRowHeight) {
                        footerLoading();
                    } else {
                        onFooterLoadFinish();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void headerRefreshing() {
        mState = REFRESHING;
        mHeaderView.setText("正在刷新…");
        setRowHeight(mHeaderView, mRowHeight);
        mOnHeaderRefreshListener.onHeaderRefresh(this);
    }

    private void footerLoading() {
        mState = LOADING;
        mFooterView.setText("正在加载…");
        setRowHeight(mFooterView, mRowHeight);
        mOnFooterLoadListener.onFooterLoad(this);
    }

    public void onHeaderRefreshFinish() {
        if (mState == PULL_HEADER || mState == REFRESHING) {
            mState = NONE;
            mHeaderView.setText("下拉刷新");
            setRowHeight(mHeaderView, 0);
            pullStateChanged(-1);
        }
    }

    public void onFooterLoadFinish() {
        if (mState == PULL_FOOTER || mState == LOADING) {
            mState = NONE;
            mFooterView.setText("上拉加载更多");
            setRowHeight(mFooterView, 0);
            pullStateChanged(-1);
        }
    }

    private void pullStateChanged(int state) {
        if (mOnPullStateChangedListener != null) {
            mOnPullStateChangedListener.onPullStateChanged(state);
        }
    }

    private static void setRowHeight(View row, int height) {
        row.getLayoutParams().height = height;
        row.requestLayout();
    }
}
