/*
 * Makes the last child slide sideways over the first one through translationX.
 * onInterceptTouchEvent records where a touch starts and how far the content was already moved.
 * Once a horizontal move passes the touch slop, it takes the gesture from the children and from
 * the parent. onTouchEvent then moves the content, limited to the menu's width. On release or
 * cancel, it snaps fully open or closed at the halfway point.
 */
package cn.soldemex.af.demo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.soldemex.af.view.checkable.CheckableFrameLayout;

/**
 * Checkable row whose content (the last child) can be dragged sideways to uncover the menu
 * beneath it (the first child), checked as a CheckableFrameLayout.
 */
public class CheckSwipeLayout extends CheckableFrameLayout {

    /**
     * -1: drag to the left, the menu is on the right; 1: drag to the right; 0: no drag.
     */
    private int mSwipeDirection = -1;
    /**
     * Distance in pixels a finger must move sideways before a touch counts as a drag rather than a
     * tap.
     */
    private final int mTouchSlop;
    private float mDownX;
    /**
     * Lets a drag that starts on an open row continue from where the row already is.
     */
    private float mStartTranslation;
    private boolean mDragging;

    public CheckSwipeLayout(Context context) {
        this(context, null);
    }

    public CheckSwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeDirection(int direction) {
        mSwipeDirection = direction;
        // Closing resets the row so it is never left open on the side of the old direction.
        close();
    }

    public void close() {
        if (getChildCount() > 1) {
            content().setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off or fewer than two children, every touch goes to the children as usual.
        if (mSwipeDirection == 0 || getChildCount() < 2) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mStartTranslation = content().getTranslationX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            // Keeps a scrolling parent, such as a list, from taking the gesture once the sideways
            // drag has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            // Before a drag starts, the row behaves like a plain checkable layout.
            return super.onTouchEvent(ev);
        }
        View content = content();
        // The menu's width is how far the content can be moved.
        float range = getChildAt(0).getWidth();
        // Example: range 200, direction -1, starting at 0, finger moved 250 left gives -250, which
        // the next line limits to -200.
        float t = mStartTranslation + ev.getX() - mDownX;
        // kept between closed and fully open, on the side of the swipe direction
        t = mSwipeDirection < 0 ? Math.max(-range, Math.min(0, t)) : Math.min(range, Math.max(0, t));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(t);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open when over half the range is uncovered: with range 200, t -120 ends at
                // -200, while t -80 returns to 0.
                content.setTranslationX(Math.abs(t) > range / 2 ? mSwipeDirection * range : 0);
                mDragging = false;
                break;
        }
        return true;
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }
}
