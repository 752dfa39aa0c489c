/*
 * Runs a banner: a ViewPager that, once start() is called and while the view is attached, moves to
 * the next page every interval by posting mPlayTask to this view. An indicator of dots or an "i/n"
 * text is built from the adapter's item count. schedule() is the only place that posts the task,
 * while dragging, detaching and stop() remove it. A LoopPagerAdapter multiplies its pages so the
 * pager starts mid-way and can be swiped both ways, and page positions are reduced modulo the real
 * item count wherever an item index or a dot is needed.
 */
package cn.soldemex.af.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfPagerAdapter;

import com.soldatra.dalvodor.R;

import java.util.List;

/**
 * Banner over a ViewPager that advances by itself every interval, with a row of dots (or an
 * "i/n" text) showing the current page. Children given in XML are drawn over the pager.
 */
public class AutoPlayView extends FrameLayout {

    /**
     * Pager adapter that, once set to loop, repeats its items so the pager can be swiped past
     * either end.
     */
    public abstract static class LoopPagerAdapter<T> extends AfPagerAdapter<T> {
        private static final int LOOPS = 100;
        private boolean mLoop;

        public void setLoop(boolean loop) {
            if (mLoop != loop) {
                mLoop = loop;
                notifyDataSetChanged();
            }
        }

        public int getRealCount() {
            return super.getCount();
        }

        @Override
        public int getCount() {
            int n = super.getCount();
            // A single item, or none, is never repeated. For example, 3 items give 300 pages.
            return mLoop && n > 1 ? n * LOOPS : n;
        }

        /** Page to start on: the middle of the loop, so both directions can be swiped. */
        int getStartPosition() {
            int n = getRealCount();
            // With 3 items, 3 * 50 = 150 and 150 % 3 = 0, so the pager opens on the first item
            // with 150 pages on either side.
            return mLoop && n > 1 ? n * (LOOPS / 2) : 0;
        }

        @Override
        public T getItem(int position) {
            int n = getRealCount();
            // Page 151 of 3 items maps to item 1. With no items, the position is passed through
            // unchanged.
            return super.getItem(n > 0 ? position % n : position);
        }
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private TextView mIndicatorText;
    private PagerAdapter mAdapter;
    /**
     * The caller's page listener, kept so it can be removed when it is replaced.
     */
    private ViewPager.OnPageChangeListener mOuterListener;

    /**
     * 0 means the built-in oval dot, coloured from the colour fields.
     */
    private int mIndicatorItemLayout;
    private int mIndicatorColor = 0x80FFFFFF;
    private int mIndicatorSelectedColor = Color.WHITE;
    private int mIndicatorItemSize;
    private int mIndicatorItemPadding;

    private float mRatio;
    private int mInterval = 3000;
    private boolean mAutoStart = true;
    /**
     * Decides whether next() wraps to page 0 at the end. mAdapterLoop controls the adapter's
     * repetition instead.
     */
    private boolean mLoop = true;
    private boolean mAdapterLoop;
    /**
     * Set by start() and cleared by stop(); schedule() posts nothing while it is false.
     */
    private boolean mPlaying;
    /**
     * The pager position last marked as current, so the next page change can unmark its dot.
     */
    private int mLastPosition;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            next();
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateIndicator();
        }
    };

    public AutoPlayView(Context context) {
        this(context, null);
    }

    public AutoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AutoPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Only the ratio is read from XML. The other settings keep their field defaults until they
        // are set in code.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoPlayView, defStyleAttr, defStyleRes);
        mRatio = a.getFloat(R.styleable.AutoPlayView_af_ratio, 0);
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 16.5 + 0.5 truncates to 17
        // rather than 16.
        mIndicatorItemSize = (int) (6 * density + 0.5f);
        mIndicatorItemPadding = (int) (4 * density + 0.5f);

        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The old position is unmarked and the new one marked, and both are reduced modulo
                // the item count there.
                updateIndicatorItem(position, mLastPosition);
                mLastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // No page change under the user's finger.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(mPlayTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Once the pager is at rest the timer restarts, so the next automatic move
                    // comes a full interval after the user's swipe.
                    schedule();
                }
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * density);
        addView(mIndicatorLayout, lp);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter's observer is removed, so that adapter's changes no longer rebuild
            // this indicator.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        // Loop mode is set before the pager reads the adapter, so the pager sees the repeated page
        // count from the start.
        if (adapter instanceof LoopPagerAdapter) {
            ((LoopPagerAdapter) adapter).setLoop(mAdapterLoop);
        }
        mViewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        // Jumps to the start page and rebuilds the indicator for the new adapter.
        toStart();
    }

    /** Gives the adapter (an AfPagerAdapter) new data and goes back to the first page. */
    public void setAdapterData(List data) {
        setAdapterData(data, false);
    }

    /** As setAdapterData(List), then starts playing when start is true. */
    public void setAdapterData(List data, boolean start) {
        if (mAdapter instanceof AfPagerAdapter) {
            ((AfPagerAdapter) mAdapter).setDataList(data);
        }
        toStart();
        if (start) {
            start();
        }
    }

    /** Whether a LoopPagerAdapter repeats its pages endlessly. */
    public void setAdapterLoop(boolean loop) {
        mAdapterLoop = loop;
        if (mAdapter instanceof LoopPagerAdapter) {
            ((LoopPagerAdapter) mAdapter).setLoop(loop);
            // Switching loop mode changes the page count, so the pager moves to the new start
            // page.
            toStart();
        }
    }

    /** Whether playing goes back to the first page after the last one (default), or stops there. */
    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    private void toStart() {
        int start = mAdapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) mAdapter).getStartPosition() : 0;
        mViewPager.setCurrentItem(start, false);
        // Recorded as the last position, so the next page change unmarks this page's dot.
        mLastPosition = start;
        updateIndicator();
    }

    /** Number of items, not of the repeated pages. */
    public int getCount() {
        if (mAdapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) mAdapter).getRealCount();
        }
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /** Index of the current item. */
    public int getCurrent() {
        int count = getCount();
        int item = mViewPager.getCurrentItem();
        // Reduces a looping pager position to its item: page 152 of 3 items is item 2.
        return count > 0 ? item % count : item;
    }

    public void setOnPageChangedListener(ViewPager.OnPageChangeListener listener) {
        if (mOuterListener != null) {
            mViewPager.removeOnPageChangeListener(mOuterListener);
        }
        mOuterListener = listener;
        if (listener != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    /** Height = width * ratio; 0 keeps the measured height. */
    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    /** Whether start() makes the pages advance by themselves (default true). */
    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
        schedule();
    }

    public void start() {
        mPlaying = true;
        schedule();
    }

    public void stop() {
        mPlaying = false;
        removeCallbacks(mPlayTask);
    }

    private void schedule() {
        // Any pending move is removed first, so at most one mPlayTask is queued at a time.
        removeCallbacks(mPlayTask);
        // With one item or none there is nothing to advance to.
        if (mPlaying && mAutoStart && getCount() > 1) {
            postDelayed(mPlayTask, mInterval);
        }
    }

    private void next() {
        int next = mViewPager.getCurrentItem() + 1;
        // Past the last page the pager jumps back to page 0 without animation, or playing stops
        // when mLoop is false. With a looping adapter, the last page is the last of the repeated
        // pages.
        if (mAdapter == null || next >= mAdapter.getCount()) {
            if (!mLoop) {
                stop();
                return;
            }
            mViewPager.setCurrentItem(0, false);
        } else {
            // Makes an animated move to the following page, and onPageSelected then updates the
            // dot.
            mViewPager.setCurrentItem(next, true);
        }
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the timer again if the view is playing.
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending move so nothing runs while detached. mPlaying is kept, so attaching
        // again resumes playing.
        removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applied only when the parent gives a width, either exact or as a limit: width 1080 with
        // ratio 0.5 makes the height exactly 540.
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIndicatorItemColor(int color, int selectedColor) {
        mIndicatorColor = color;
        mIndicatorSelectedColor = selectedColor;
        updateIndicator();
    }

    /** Layout of one dot; a selected dot has its selected state set. */
    public void setIndicatorItemLayout(int layout) {
        mIndicatorItemLayout = layout;
        updateIndicator();
    }

    public void setIndicatorItemSize(int size) {
        mIndicatorItemSize = size;
        updateIndicator();
    }

    /** Space between the dots. */
    public void setIndicatorItemPadding(int padding) {
        mIndicatorItemPadding = padding;
        updateIndicator();
    }

    /** Shows "i/n" in this view instead of the dots. */
    public void setIndicatorTextView(TextView textView) {
        mIndicatorText = textView;
        updateIndicator();
    }

    /** The "i/n" text; asking for it puts one at the bottom right in place of the dots. */
    public TextView getIndicatorText() {
        if (mIndicatorText == null) {
            TextView text = new TextView(getContext());
            text.setTextColor(Color.WHITE);
            text.setTextSize(12);
            int pad = (int) (getResources().getDisplayMetrics().density * 8);
            text.setPadding(pad, pad / 4, pad, pad / 4);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.RIGHT);
            lp.rightMargin = lp.bottomMargin = pad;
            addView(text, lp);
            setIndicatorTextView(text);
        }
        return mIndicatorText;
    }

    private void updateIndicator() {
        mIndicatorLayout.removeAllViews();
        int count = getCount();
        // Dots are built only when no text indicator is set and there are at least two items.
        if (mIndicatorText == null && count > 1) {
            for (int i = 0; i < count; i++) {
                View dot;
                LinearLayout.LayoutParams lp;
                if (mIndicatorItemLayout != 0) {
                    // Inflated with the row as parent, so its layout params are LinearLayout ones,
                    // but not attached yet.
                    dot = LayoutInflater.from(getContext()).inflate(mIndicatorItemLayout, mIndicatorLayout, false);
                    lp = (LinearLayout.LayoutParams) dot.getLayoutParams();
                } else {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.OVAL);
                    dot = new View(getContext());
                    // Each built-in dot gets its own drawable, so markDot can colour the dots one
                    // by one.
                    dot.setBackground(shape);
                    lp = new LinearLayout.LayoutParams(mIndicatorItemSize, mIndicatorItemSize);
                }
                if (i > 0) {
                    lp.leftMargin = mIndicatorItemPadding;
                }
                mIndicatorLayout.addView(dot, lp);
                markDot(dot, false);
            }
        }
        if (count > 0) {
            int current = mViewPager.getCurrentItem();
            // Passing the same position twice unmarks it and then marks it, so the current dot
            // ends up selected.
            updateIndicatorItem(current, current);
        }
    }

    /** Marks the dot (or text) of the item at position as current, and the one at oldPosition not. */
    protected void updateIndicatorItem(int position, int oldPosition) {
        int count = getCount();
        if (count <= 0) {
            return;
        }
        // Pager positions of a looping adapter are reduced to item indexes: position 151 of 3
        // items is dot 1, shown as "2/3".
        position %= count;
        oldPosition %= count;
        if (mIndicatorText != null) {
            mIndicatorText.setText((position + 1) + "/" + count);
        }
        // Dots exist only when the row was built for this count, which is not the case with a text
        // indicator or a single item.
        if (mIndicatorLayout.getChildCount() == count) {
            markDot(mIndicatorLayout.getChildAt(oldPosition), false);
            markDot(mIndicatorLayout.getChildAt(position), true);
        }
    }

    private void markDot(View dot, boolean selected) {
        dot.setSelected(selected);
        // Custom item layouts show selection only through their selected state. Only the built-in
        // oval's colour is set here.
        if (mIndicatorItemLayout == 0) {
            ((GradientDrawable) dot.getBackground()).setColor(selected ? mIndicatorSelectedColor : mIndicatorColor);
        }
    }
}
