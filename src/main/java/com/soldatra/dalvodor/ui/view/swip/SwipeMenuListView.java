/*
 * Wraps each row the adapter gives in a horizontal layout: the row's content at the list's width,
 * with a menu built from the creator's items beyond its right edge. Touch interception tells a
 * horizontal drag from a scroll. The drag scrolls the touched row left by the finger's travel,
 * clamped to the menu's width, and on release the row snaps open or shut. mOpen keeps at most one
 * row open, and a touch on another row closes it. Rows are recycled through the wrapping adapter,
 * which swaps in fresh content and resets the scroll.
 */
package com.soldatra.dalvodor.ui.view.swip;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows, swiped left, bare the menu the creator makes for them; tapping a menu item
 * tells the listener the row, the menu and the item's index, and closes the row.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Gets the adapter position of the row, the menu the row was built with and the tapped item's
     * index; the return value is not read here.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mCreator;
    private OnMenuItemClickListener mListener;
    private final int mSlop;
    private float mDownX, mDownY;
    /**
     * mTouched is the row under the current gesture's down event; mOpen is the row left scrolled
     * open, or null.
     */
    private Row mTouched, mOpen;
    /**
     * Set once a horizontal drag is claimed, it routes the rest of the gesture to the swipe code
     * in onTouchEvent.
     */
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped so that each row the list shows is a Row carrying a menu.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
            // Positions count from the list's first visible row, so subtracting it gives the child
            // index.
            View child = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
            mTouched = child instanceof Row ? (Row) child : null;
            // Touching anywhere but the open row closes that row at once.
            if (mOpen != null && mOpen != mTouched) {
                mOpen.scrollTo(0, 0);
                mOpen = null;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTouched != null
                && Math.abs(ev.getX() - mDownX) > mSlop && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
            // Claimed only when horizontal travel passes the slop and outweighs vertical travel,
            // so vertical scrolls still reach the list.
            mSwiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwiping || mTouched == null) {
            return super.onTouchEvent(ev);
        }
        int menuWidth = mTouched.menu.getWidth();
        // A drag on the open row starts from its open offset rather than from 0.
        int base = mTouched == mOpen ? menuWidth : 0;
        // E.g. with a 200 px menu, an open row and a finger moved 150 px right, the offset is 200
        // + (-150) = 50; clamping keeps it within 0 to 200.
        int x = Math.max(0, Math.min(menuWidth, base + (int) (mDownX - ev.getX())));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mTouched.scrollTo(x, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row opens only if dragged past half the menu; at 50 of 200 it closes.
                boolean open = x > menuWidth / 2;
                mTouched.scrollTo(open ? menuWidth : 0, 0);
                mOpen = open ? mTouched : null;
                mSwiping = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** A row: the adapter's view at full width, the menu to its right. */
    private class Row extends LinearLayout {
        /**
         * Built once per row from the creator's menu and kept across recycling; setContent re-adds
         * it after the content.
         */
        final LinearLayout menu;
        View content;
        /**
         * Adapter position, set on each getView so that a menu tap reports the row it now shows.
         */
        int position;

        Row(Context context, SwipeMenu swipeMenu) {
            super(context);
            setOrientation(HORIZONTAL);
            menu = new LinearLayout(context);
            for (int i = 0; i < swipeMenu.getMenuItems().size(); i++) {
                SwipeMenuItem item = swipeMenu.getMenuItems().get(i);
                TextView tv = new TextView(context);
                tv.setText(item.mTitle);
                tv.setTextColor(item.mTitleColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.mTitleSize);
                tv.setGravity(Gravity.CENTER);
                if (item.mBackground != 0) tv.setBackgroundResource(item.mBackground);
                final int index = i;
                tv.setOnClickListener(v -> {
                    if (mListener != null) mListener.onMenuItemClick(position, swipeMenu, index);
                    // Closing after the callback means the row shuts whatever the listener
                    // returns.
                    scrollTo(0, 0);
                    if (mOpen == this) mOpen = null;
                });
                menu.addView(tv, new LinearLayout.LayoutParams(item.mWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        void setContent(View v) {
            if (content != v) {
                removeAllViews();
                // A view can have only one parent, so content still attached elsewhere is detached
                // first.
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                // Before the list has been laid out its width is 0, so MATCH_PARENT is used;
                // onMeasure sets the real width on each pass.
                addView(v, new LinearLayout.LayoutParams(SwipeMenuListView.this.getWidth() > 0
                        ? SwipeMenuListView.this.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                addView(menu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                content = v;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // the content takes the list's width, the menu lies beyond it
            if (content != null) content.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
            // Measuring with no width limit lets the content and the menu both take their full
            // width side by side.
            super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            // The row then reports only the list's width, so the menu lies past the right edge
            // until the row is scrolled.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getMeasuredHeight());
        }
    }

    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row;
            if (convertView instanceof Row) {
                row = (Row) convertView;
                // The old content goes back to the wrapped adapter as its convertView; view types
                // pass through unchanged, so a recycled row holds content of the type asked for.
                row.setContent(mAdapter.getView(position, row.content, parent));
                // A recycled row may have been left open, so it starts closed.
                row.scrollTo(0, 0);
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                // Each new row calls the creator once; without a creator the menu has no items.
                if (mCreator != null) mCreator.create(menu);
                row = new Row(getContext(), menu);
                row.setContent(mAdapter.getView(position, null, parent));
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        /**
         * Every member below passes through to the wrapped adapter unchanged.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
