/*
 * Turns the pages of a ViewPager into equal-weight TextView tabs. setViewPager stores the pager,
 * registers a listener and builds the tabs through notifyDataSetChanged. Scroll callbacks update
 * mPosition and mOffset, which onDraw uses to slide the indicator between tabs. Selection
 * callbacks recolour the tab texts. setViewPager must come before notifyDataSetChanged, which
 * reads mPager.
 */
package cn.soldemex.af.demo.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;

/**
 * One tab per page of a ViewPager, titled by the page titles, laid side by side so that the given
 * number of tabs fills the width. An indicator under the current tab follows the paging, over an
 * underline along the bottom; dividers separate the tabs.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    /**
     * Used as the layout's weight sum while each tab has weight 1, so with the default 4, each tab
     * takes a quarter of the width.
     */
    private int mTabsOneScreen = 4;
    private int mIndicatorColor;
    private int mIndicatorHeight;
    private int mUnderlineColor;
    private int mUnderlineHeight;
    private int mDividerColor;
    /**
     * Page on the left of the current scroll, with mOffset the fraction (0 to 1) moved toward the
     * next page.
     */
    private int mPosition;
    private float mOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mIndicatorColor = getResources().getColor(R.color.af_accent);
        mIndicatorHeight = AppUtils.dp2px(context, 2);
        mUnderlineColor = getResources().getColor(R.color.af_divider);
        // The underline is 1 pixel tall by default, not in dp.
        mUnderlineHeight = 1;
        mDividerColor = mUnderlineColor;
        // At least 44dp tall.
        setMinimumHeight(AppUtils.dp2px(context, 44));
    }

    /**
     * The pager should already have its adapter; otherwise no tabs are built until
     * notifyDataSetChanged is called again.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Every scroll frame stores the position and redraws, so the indicator follows the
                // finger.
                mPosition = position;
                mOffset = offset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Rebuilding from scratch drops the old tabs and their click listeners.
        removeAllViews();
        setWeightSum(mTabsOneScreen);
        // Without an adapter, the strip has no tabs.
        int count = mPager.getAdapter() != null ? mPager.getAdapter().getCount() : 0;
        for (int i = 0; i < count; i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(mPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the smooth scroll, so the scroll callbacks slide the indicator to the
                    // tapped tab.
                    mPager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1, so the width is split by weight instead of by text length.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The indicator goes under the current page at once, before any scroll is reported.
        mPosition = mPager.getCurrentItem();
        select(mPosition);
    }

    private void select(int position) {
        // Every child is cast to TextView, which holds because notifyDataSetChanged adds only
        // TextViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.af_accent : R.color.af_text_secondary));
        }
    }

    public void setShowFixTabsOneScreen(int tabs) {
        mTabsOneScreen = tabs;
        // Existing tabs keep weight 1; only the total changes, so each tab's share becomes 1/tabs
        // of the width.
        setWeightSum(tabs);
        requestLayout();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        mUnderlineHeight = height;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        mPaint.setColor(mUnderlineColor);
        // Underline strip along the bottom edge.
        canvas.drawRect(0, h - mUnderlineHeight, getWidth(), h, mPaint);
        // Dividers are inset a quarter of the height at top and bottom: with h 88, they run from
        // 22 to 66.
        int pad = h / 4;
        mPaint.setColor(mDividerColor);
        // Starts at 1, so a 1-pixel divider is drawn at the left edge of each tab after the first.
        for (int i = 1; i < getChildCount(); i++) {
            int x = getChildAt(i).getLeft();
            canvas.drawRect(x, pad, x + 1, h - pad, mPaint);
        }
        // Skips the indicator when the stored position has no tab, such as when the tabs have not
        // been built yet.
        if (mPosition < getChildCount()) {
            View tab = getChildAt(mPosition);
            float left = tab.getLeft();
            float right = tab.getRight();
            // Interpolates toward the next tab: with tab 0 at 0 to 100, tab 1 at 100 to 200 and
            // offset 0.25, the indicator spans 25 to 125.
            if (mOffset > 0 && mPosition + 1 < getChildCount()) {
                View next = getChildAt(mPosition + 1);
                left += (next.getLeft() - left) * mOffset;
                right += (next.getRight() - right) * mOffset;
            }
            mPaint.setColor(mIndicatorColor);
            // Drawn after the underline, so it covers the underline under the current tab.
            canvas.drawRect(left, h - mIndicatorHeight, right, h, mPaint);
        }
    }
}
