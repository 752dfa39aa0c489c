/*
 * Paints the header view of the section that holds the first visible row over the top of the list,
 * after each draw pass. The view is fetched from the sectioned adapter only when that section
 * changes, then laid out at the list's width. When the next row is itself a header, the pinned
 * view is shifted up so the incoming header pushes it off.
 */
package com.soldatra.dalvodor.ui.view.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a SectionedBaseAdapter that draws the header of the top visible section pinned
 * at its top, pushed up by the next section's header as it scrolls in.
 */
public class PinnedHeaderListView extends ListView {

    private SectionedBaseAdapter mAdapter;
    private View mPinned;
    /**
     * -1 means no section yet, so the first draw always fetches a header.
     */
    private int mPinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // A new adapter may have other sections, so the cached header is dropped.
        mPinned = null;
        mPinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Rows added as list headers come before adapter position 0, so they are subtracted.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (mAdapter == null || first < 0 || first >= mAdapter.getCount() || getChildCount() == 0) {
            return;
        }
        int section = mAdapter.getSectionForPosition(first);
        if (section != mPinnedSection || mPinned == null) {
            mPinned = mAdapter.getSectionHeaderView(section, section == mPinnedSection ? mPinned : null, this);
            mPinnedSection = section;
            if (mPinned == null) {
                return;
            }
            mPinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPinned.layout(0, 0, getWidth(), mPinned.getMeasuredHeight());
        }
        int offset = 0;
        View next = getChildAt(1);
        if (next != null && first + 1 < mAdapter.getCount() && mAdapter.isSectionHeader(first + 1)) {
            // E.g. a pinned height of 40 and a next-row top of 25 give -15, which lifts the
            // header; a top of 60 gives 0.
            offset = Math.min(0, next.getTop() - mPinned.getHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        mPinned.draw(canvas);
        canvas.restore();
    }
}
