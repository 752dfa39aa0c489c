/*
 * Tab bar whose children are tied one-to-one to ViewPager pages. setViewPager sets click listeners
 * on the children present at that moment. It also listens for page changes so that the matching
 * child gets the selected state. Badge counts live in mBadges by tab index and are drawn over the
 * children in dispatchDraw.
 */
package cn.soldemex.af.demo.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.soldemex.af.util.AppUtils;

/**
 * Bottom tabs of the main screen: child i is the tab of page i. A tap selects the page, and the
 * tab of the current page is selected. A tab with a badge count above 0 gets a red dot with the
 * count at its top right.
 */
public class MainBottomTab extends LinearLayout {

    /**
     * Badge count by tab index; a missing index reads as 0.
     */
    private final SparseIntArray mBadges = new SparseIntArray();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MainBottomTab(Context context) {
        this(context, null);
    }

    public MainBottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Badge text is 10sp, centred horizontally on the x coordinate given to drawText.
        mPaint.setTextSize(AppUtils.sp2px(context, 10));
    }

    /**
     * Call after all tabs are added as children; children added later get no click listener.
     */
    public void setViewPager(final ViewPager pager) {
        for (int i = 0; i < getChildCount(); i++) {
            final int page = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false switches pages without the scroll animation.
                    pager.setCurrentItem(page, false);
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the current page's tab now, since the listener only reports later changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getBadge(int position) {
        return mBadges.get(position);
    }

    public void setBadge(int position, int count) {
        mBadges.put(position, count);
        // Redraws so the badge appears or disappears at once; a count of 0 or less hides it.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Badge radius is 8dp.
        float r = AppUtils.dp2px(getContext(), 8);
        for (int i = 0; i < getChildCount(); i++) {
            int count = mBadges.get(i);
            View tab = getChildAt(i);
            if (count <= 0 || tab.getVisibility() != VISIBLE) {
                continue;
            }
            // The dot sits 1.5 radii right of the tab's centre and 1.5 radii below its top: with r
            // 16px and a tab at left 0, width 100, the centre is (74, 24).
            float cx = tab.getLeft() + tab.getWidth() / 2f + r * 1.5f;
            float cy = tab.getTop() + r + r / 2;
            mPaint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setColor(Color.WHITE);
            // Counts above 99 are shown as "99+".
            String text = count > 99 ? "99+" : String.valueOf(count);
            // Shifts the baseline by half of ascent plus descent so the text's middle sits on cy.
            canvas.drawText(text, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }
}
