// Stand-in for Android-PullToRefresh's PullToRefreshBase (2.1.x, as the app uses and extends it): a vertical
// LinearLayout holding a header, the refreshable view and a footer, built in code. Dragging down while the
// view is at its start (up while at its end, in Mode.BOTH) opens the header (footer); let go past its height,
// it stays open and the refresh listener is called, until onRefreshComplete closes it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Fewer modes than the library: there is no PULL_FROM_END or MANUAL_REFRESH_ONLY, so a
         * pull from the end alone cannot be set.
         */
        DISABLED, PULL_FROM_START, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE
    }

    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * The library's own attributes (its 20-entry R.styleable.PullToRefresh) are not in this app's resources
     * and no layout sets them: handleStyledAttributes gets an array of that size, of ids no resource table
     * holds, so none of them is set, but for the last (see init).
     */
    private static final int[] STYLEABLE = new int[20];

    static {
        for (int i = 0; i < STYLEABLE.length; i++) {
            STYLEABLE[i] = 0x01ff0000 + i;
        }
    }

    private static final float FRICTION = 2.0f;

    private Mode mMode = Mode.PULL_FROM_START;
    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private TextView mHeader;
    private TextView mFooter;
    private int mLoadingHeight;
    private int mTouchSlop;

    private boolean mBeingDragged;
    private boolean mPullingFromStart;
    private boolean mRefreshing;
    /**
     * Starts true here, while the library's default is false, so touches reach the list during a
     * refresh unless this is turned off.
     */
    private boolean mScrollingWhileRefreshingEnabled = true;
    private float mInitialY, mLastX, mLastY;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    /**
     * The animation style is ignored: the header and footer are plain texts with no image or
     * progress indicator, unlike the library's rotate or flip loading layouts.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 48dp is both the release threshold and the open height while refreshing; the
        // library takes both from its loading layout's measured size.
        mLoadingHeight = (int) (48 * context.getResources().getDisplayMetrics().density);

        mHeader = loadingView(context);
        super.addView(mHeader, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mFooter = loadingView(context);
        super.addView(mFooter, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // The last entry (the list header layout that RefreshableListView reads) is the app's attr ptrListHeader.
        int[] styleable = STYLEABLE.clone();
        int header = context.getResources().getIdentifier("ptrListHeader", "attr", context.getPackageName());
        if (header != 0) styleable[19] = header;
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        handleStyledAttributes(a);
        a.recycle();
        updateUIForMode();
    }

    private static TextView loadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
        return view;
    }

    /** Children given in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        T refreshableView = getRefreshableView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Lets a subclass read the view's styled attributes; called once the refreshable view is made. */
    protected void handleStyledAttributes(TypedArray a) {
    }

    /** Closes the header and footer and sets their texts for the mode. */
    protected void updateUIForMode() {
        showLoading(mHeader, 0, "下拉刷新");
        showLoading(mFooter, 0, "上拉加载更多");
    }

    /**
     * Grows or shrinks the header or footer in the layout, squeezing the refreshable view; the
     * library instead scrolls the whole layout, with the header and footer hidden by negative
     * padding.
     */
    private void showLoading(TextView view, int height, String text) {
        view.setText(text);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    /** Off is Mode.DISABLED, on the default Mode.PULL_FROM_START. */
    public void setPullToRefreshEnabled(boolean enable) {
        setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** This stand-in draws no over-scroll bounce, as when the flag is off. */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    /** Off: while refreshing, touches are held back from the refreshable view. */
    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            // Closes at once; the library scrolls the header back smoothly.
            updateUIForMode();
        }
    }

    private boolean isReadyForPull() {
        return !mRefreshing && ((mMode.permitsPullFromStart() && isReadyForPullStart())
                || (mMode.permitsPullFromEnd() && isReadyForPullEnd()));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (!mScrollingWhileRefreshingEnabled && mRefreshing) {
                return true;
            }
            if (isReadyForPull()) {
                float dy = event.getY() - mLastY;
                float dx = event.getX() - mLastX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy >= 1f && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mPullingFromStart = true;
                        mBeingDragged = true;
                    } else if (dy <= -1f && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mPullingFromStart = false;
                        mBeingDragged = true;
                    }
                    mLastY = event.getY();
                    mLastX = event.getX();
                }
            }
        } else if (action == MotionEvent.ACTION_DOWN && isReadyForPull()) {
            mLastY = mInitialY = event.getY();
            mLastX = event.getX();
            mBeingDragged = false;
        }
        return mBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (!mScrollingWhileRefreshingEnabled && mRefreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastY = mInitialY = event.getY();
                    mLastX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (pullDistance() >= mLoadingHeight
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        startRefreshing();
                    } else {
                        updateUIForMode();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private int pullDistance() {
        float d = mPullingFromStart ? mLastY - mInitialY : mInitialY - mLastY;
        return Math.max(0, Math.round(d / FRICTION));
    }

    private void pullEvent() {
        int d = pullDistance();
        if (mPullingFromStart) {
            showLoading(mHeader, d, d >= mLoadingHeight ? "松开刷新" : "下拉刷新");
        } else {
            showLoading(mFooter, d, d >= mLoadingHeight ? "松开加载更多" : "上拉加载更多");
        }
    }

    private void startRefreshing() {
        mRefreshing = true;
        if (mPullingFromStart) {
            showLoading(mHeader, mLoadingHeight, "正在刷新…");
        } else {
            showLoading(mFooter, mLoadingHeight, "正在加载…");
        }
        // Called at once, inside the touch event; the library calls the listener only after the
        // header has scrolled smoothly into place.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mPullingFromStart) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }
}
