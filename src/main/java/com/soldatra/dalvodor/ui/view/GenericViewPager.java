/*
 * A ViewPager that decides, on every touch event, whether its parent may intercept the gesture.
 * Each ACTION_DOWN records the start point and asks the parent not to intercept. judgeTouchEvent,
 * fed by both onInterceptTouchEvent and onTouchEvent, hands the gesture back to the parent in two
 * cases, once movement passes the touch slop. The first is a mostly vertical drag. The second,
 * while the extra flag is on, is a horizontal drag outward past the first or last page.
 * isParentDisallowIntercept mirrors the last request this pager made, so
 * requestDisallowInterceptTouchEvent can keep the parent blocked while the pager still owns the
 * gesture.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class GenericViewPager extends ViewPager {

    /**
     * Scaled touch slop in pixels; judgeTouchEvent ignores moves until the distance on either axis
     * exceeds it.
     */
    private int mTouchSlop;
    /**
     * Start point of the current gesture, set on each ACTION_DOWN and -1 before the first one;
     * move deltas are measured from it.
     */
    private float mDownX = -1;
    private float mDownY = -1;
    
    /**
     * 是否在首尾页横向滑动时把事件交还给父控件
     */
    private boolean mNeedExtraTouchEvent = true;
    
    /**
     * 标识当前是否已请求父控件不拦截事件
     */
    private boolean isParentDisallowIntercept = false;
    
    public GenericViewPager(Context context) {
        super(context);
        
        mTouchSlop = ViewConfiguration.get(
                getContext()).getScaledTouchSlop();
    }

    public GenericViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        mTouchSlop = ViewConfiguration.get(
                getContext()).getScaledTouchSlop();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ViewPager's own drag detection runs first on every event, and its decision is returned
        // unchanged; the code below only adjusts the parent.
        boolean result = super.onInterceptTouchEvent(ev);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isParentDisallowIntercept = false;
            mDownX = ev.getX();
            mDownY = ev.getY();
            requestParentDisallowInterceptTouchEvent(true);
        }
        judgeTouchEvent(ev);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);

        // Runs after ViewPager has handled the event, so getCurrentItem reflects any page change
        // it made.
        judgeTouchEvent(ev);
        
        // 放弃事件序列
        if (!result && ev.getAction() == MotionEvent.ACTION_DOWN) {
            requestParentDisallowInterceptTouchEvent(false);
        }

        return result;
    }

    /**
     * 判断事件
     *
     */
    private void judgeTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float x = ev.getX();
            float y = ev.getY();
            float xFloat = x - mDownX;
            float yFloat = y - mDownY;
            float xDistence = Math.abs(xFloat);
            float yDistence = Math.abs(yFloat);
            // 移动距离超过滑动阈值时，纵向滑动或在首尾页继续向外的横向滑动交还给父控件处理
            if (xDistence > mTouchSlop || yDistence > mTouchSlop) {
                // Example with a slop of 16: a move of dx=5, dy=20 passes the slop on the y axis
                // and is mostly vertical, so the parent gets the gesture back.
                if (yDistence > xDistence) {
                    requestParentDisallowInterceptTouchEvent(false);
                }else if (isNeedExtraTouchEvent()) {
                    int curItem = getCurrentItem(),lastItem;
                    // With no adapter, lastItem is 0, so page 0 counts as both the first and the
                    // last page.
                    if (getAdapter() == null) {
                        lastItem = 0;
                    }else {
                        lastItem = getAdapter().getCount() - 1;
                    }
                    // A positive xFloat means the finger moved right, toward a page before the
                    // first; a negative one at the last page points past the end.
                    if (curItem == 0 && xFloat > 0) {
                        requestParentDisallowInterceptTouchEvent(false);
                    }else if (curItem == lastItem && xFloat < 0) {
                        requestParentDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // A child releasing interception would also clear the parent's flag through super; while
        // this pager still holds the gesture, the parent is blocked again.
        if (!disallowIntercept && isParentDisallowIntercept) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {

        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }

        // Recorded even when there is no parent, so the override above always sees the pager's
        // last request.
        isParentDisallowIntercept = disallowIntercept;
    }
    
    /**
     * Checked only for horizontal drags that pass the slop; when false, edge swipes stay with the
     * pager.
     */
    public boolean isNeedExtraTouchEvent() {
        return mNeedExtraTouchEvent;
    }

    /**
     * 设置是否开启扩展机制，在首尾页横向滑动时把事件交还给父控件
     *
     */
    public void setNeedExtraTouchEvent(boolean mNeedExtraTouchEvent) {
        this.mNeedExtraTouchEvent = mNeedExtraTouchEvent;
    }
    
}
