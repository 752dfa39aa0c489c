// Stand-in for AndBase's SlidingMenu (com.ab.view.slidingmenu, after jfeinstein's SlidingMenu): a menu behind the
// content. Opening slides the content to the right until behindOffset pixels of it are left; a drag from the
// content's left edge opens it, a drag or a tap on the content closes it, showMenu/showContent/toggle do it in
// code. The canvas transformers draw the menu and the content by how far open it is (0 closed, 1 open); the
// listeners hear when it has opened and when it has closed.
package com.ab.view.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** attachToActivity: the menu slides the whole window, or only the activity's content below the title. */
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private final int mTouchSlop;
    private final int mEdge;
    private int mBehindOffset;
    private float mPercentOpen;
    private CanvasTransformer mBehindTransformer;
    private CanvasTransformer mAboveTransformer;
    private OnOpenedListener mOnOpenedListener;
    private OnClosedListener mOnClosedListener;
    private ValueAnimator mAnimator;
    private float mDownX, mDownY, mDownPercent;
    private boolean mDragging;
    private boolean mOpen;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdge = dp(24);
        mBehindOffset = dp(60);
        mBehind = new FrameLayout(context);
        mBehind.setVisibility(INVISIBLE);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Puts the menu into the activity, with what the activity shows so far as the content. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Any slideStyle but SLIDING_WINDOW acts as SLIDING_CONTENT, and a menu that already has a
        // parent is not refused; SlidingMenu throws IllegalArgumentException and
        // IllegalStateException for these.
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        parent.removeView(content);
        // Content without a background gets white, where SlidingMenu gives it the theme's window
        // background.
        if (content.getBackground() == null) {
            content.setBackgroundColor(Color.WHITE);
        }
        parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setContent(content);
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(int layoutRes) {
        setContent(LayoutInflater.from(getContext()).inflate(layoutRes, mAbove, false));
    }

    public View getContent() {
        return mAbove.getChildCount() > 0 ? mAbove.getChildAt(0) : null;
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.rightMargin = mBehindOffset;
        mBehind.addView(view, lp);
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, mBehind, false));
    }

    public View getMenu() {
        return mBehind.getChildCount() > 0 ? mBehind.getChildAt(0) : null;
    }

    /** How many pixels of the content stay in sight while the menu is open. */
    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        if (getMenu() != null) {
            ((LayoutParams) getMenu().getLayoutParams()).rightMargin = offset;
            getMenu().requestLayout();
        }
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        mBehindTransformer = transformer;
    }

    public void setAboveCanvasTransformer(CanvasTransformer transformer) {
        mAboveTransformer = transformer;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mOnClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return mPercentOpen > 0;
    }

    public void showMenu() {
        animateTo(1);
    }

    public void showContent() {
        animateTo(0);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int openWidth() {
        return Math.max(1, getWidth() - mBehindOffset);
    }

    private void setPercentOpen(float percent) {
        mPercentOpen = Math.max(0, Math.min(1, percent));
        mBehind.setVisibility(mPercentOpen > 0 ? VISIBLE : INVISIBLE);
        // Only the content moves and the menu stays still, where SlidingMenu also scrolls the menu
        // by its behind scroll scale and can fade it.
        mAbove.setTranslationX(mPercentOpen * openWidth());
        invalidate();
    }

    private void animateTo(final float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mPercentOpen == target) {
            settle(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mPercentOpen, target);
        // Always 250 ms, where SlidingMenu's settle time depends on the distance and the fling
        // speed.
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPercentOpen((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    settle(target);
                }
            }
        });
        mAnimator.start();
    }

    /** At rest, open (1) or closed (0): the listener hears of a change. */
    private void settle(float target) {
        setPercentOpen(target);
        boolean open = target == 1;
        if (open != mOpen) {
            mOpen = open;
            if (open && mOnOpenedListener != null) {
                mOnOpenedListener.onOpened();
            } else if (!open && mOnClosedListener != null) {
                mOnClosedListener.onClosed();
            }
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        CanvasTransformer transformer = child == mBehind ? mBehindTransformer : mAboveTransformer;
        if (transformer == null) {
            return super.drawChild(canvas, child, drawingTime);
        }
        canvas.save();
        transformer.transformCanvas(canvas, mPercentOpen);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownPercent = mPercentOpen;
                mDragging = false;
                // While open, a touch on the content belongs to the menu: it closes it.
                return isMenuShowing() && mDownX >= mAbove.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                        && (isMenuShowing() || (mDownX <= mEdge && dx > 0))) {
                    mDragging = true;
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return isMenuShowing() || mDownX <= mEdge;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    setPercentOpen(mDownPercent + dx / openWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Only the position counts, open past halfway or not; SlidingMenu also weighs
                    // the speed and direction of a fling.
                    animateTo(mPercentOpen > 0.5f ? 1 : 0);
                } else if (isMenuShowing()) {
                    showContent();
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
