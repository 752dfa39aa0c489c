/*
 * The rubber-band effect uses view translation, not scrolling. Each move made while the list
 * cannot scroll further in the drag direction shifts the whole view by half the finger's step.
 * Release or cancel animates the translation back to zero.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView whose content follows a drag past its first or last item by half the distance
 * and springs back on release. Orientation 0 is vertical, 1 horizontal.
 */
public class BounceRecyclerView extends RecyclerView {
    private int orientation;
    /**
     * Finger position at the previous move, on the chosen axis. The value -1 means no move has
     * been seen yet, so the first move counts as zero distance.
     */
    private float last = -1;

    public BounceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOritation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float pos = orientation == 1 ? e.getX() : e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float d = last < 0 ? 0 : pos - last;
                last = pos;
                // A positive d means the finger moves down or right, which would scroll toward the
                // start, so the start edge (-1) is checked.
                boolean atEdge = orientation == 1 ? !canScrollHorizontally(d > 0 ? -1 : 1) : !canScrollVertically(d > 0 ? -1 : 1);
                if (atEdge && d != 0) {
                    if (orientation == 1) setTranslationX(getTranslationX() + d / 2);
                    else setTranslationY(getTranslationY() + d / 2);
                    // The event is consumed so the list does not also scroll.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                last = -1;
                // Both axes are reset whatever the orientation.
                animate().translationX(0).translationY(0).start();
                break;
        }
        return super.onTouchEvent(e);
    }
}
