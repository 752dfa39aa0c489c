/*
 * Draws dividers for a RecyclerView with a linear layout. getItemOffsets reserves a gap after each
 * item except the last, and onDraw paints a rectangle in that gap for each attached child. Both go
 * through hasDivider, so the gaps and the painting agree. Orientation is fixed at construction;
 * colour, thickness and end paddings can change later, after which the RecyclerView's decorations
 * need invalidating.
 */
package cn.soldemex.af.view.recycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the items of a linear list: a gap of the divider height after every item but
 * the last, filled with the divider colour (a transparent colour leaves just the gap).
 */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final Paint mPaint = new Paint();
    private int mHeight;
    private int mPaddingStart;
    private int mPaddingEnd;

    /** orientation: LinearLayoutManager.HORIZONTAL (0) or VERTICAL (1). */
    public ListDividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // The default thickness is one density-independent pixel, truncated to whole pixels but at
        // least 1: density 2.75 gives 2.
        mHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFE5E5E5);
    }

    public void setDividerColor(int color) {
        mPaint.setColor(color);
    }

    public void setDividerHeight(int height) {
        mHeight = height;
    }

    public void setDividerPaddingStart(int padding) {
        mPaddingStart = padding;
    }

    public void setDividerPaddingEnd(int padding) {
        mPaddingEnd = padding;
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // There is no divider for the last item, for a view with no adapter position, or when the
        // thickness is 0 or less; with 5 items, positions 0 to 3 get one.
        return mHeight > 0 && position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A fully transparent colour keeps the gap from getItemOffsets but skips drawing.
        if (mPaint.getAlpha() == 0) {
            return;
        }
        for (int i = 0, n = parent.getChildCount(); i < n; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The divider starts just past the child's bottom margin and follows its
                // translation, so it moves with item animations.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                // The divider spans the list's inner width minus the start and end paddings; in
                // the horizontal branch the same paddings apply at the top and bottom.
                c.drawRect(parent.getPaddingLeft() + mPaddingStart, top,
                        parent.getWidth() - parent.getPaddingRight() - mPaddingEnd, top + mHeight, mPaint);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop() + mPaddingStart, left + mHeight,
                        parent.getHeight() - parent.getPaddingBottom() - mPaddingEnd, mPaint);
            }
        }
    }
}
