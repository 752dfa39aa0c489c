// Stand-in for Jay-Goo's RangeSeekBar: two thumbs pick a range in [min, max], at least minInterval
// apart; it draws the track, the range and the thumbs, moves the nearer thumb by touch, tells its listener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mTrackHeight;
    private float mMin = 0, mMax = 100, mMinInterval;
    private float mLeft = 0, mRight = 100;
    private boolean mDraggingLeft;
    private boolean mDragging;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's attributes go only to View: the thumb radius and track height are fixed at
        // 12dp and 3dp, and onDraw's colours are constants, whereas the library reads its rsb_
        // attributes for mode, range, colours, sizes, ticks and indicator.
        float density = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * density;
        mTrackHeight = 3 * density;
    }

    public void setRange(float min, float max, float minInterval) {
        mMin = min;
        // Bad bounds are clamped here, with max raised to min and the interval kept in [0, max -
        // min], whereas the library's setRange throws IllegalArgumentException when max is not
        // above min or the interval is out of range.
        mMax = Math.max(min, max);
        mMinInterval = Math.min(Math.max(0, minInterval), mMax - mMin);
        setProgress(mLeft, mRight);
    }

    public void setProgress(float leftValue, float rightValue) {
        mLeft = clamp(leftValue, mMin, mMax - mMinInterval);
        mRight = clamp(rightValue, mLeft + mMinInterval, mMax);
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft, mRight, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private float trackStart() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - mThumbRadius - trackStart());
    }

    private float xOf(float value) {
        float span = mMax - mMin;
        return trackStart() + (span == 0 ? 0 : (value - mMin) / span * trackWidth());
    }

    private float valueAt(float x) {
        return mMin + (x - trackStart()) / trackWidth() * (mMax - mMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(2 * mThumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = xOf(mLeft), right = xOf(mRight);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mTrackHeight);
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, mPaint);
        mPaint.setColor(0xFFFF6A3C);
        canvas.drawLine(left, cy, right, cy, mPaint);
        for (float x : new float[]{left, right}) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, cy, mThumbRadius - 1, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(0xFFBBBBBB);
            canvas.drawCircle(x, cy, mThumbRadius - 1, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - xOf(mLeft)), dr = Math.abs(x - xOf(mRight));
                // With both thumbs on one spot, the side touched decides which one moves.
                mDraggingLeft = dl < dr || (dl == dr && x < xOf(mLeft));
                mDragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mDraggingLeft);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    moveTo(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this, mDraggingLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        if (mDraggingLeft) {
            mLeft = clamp(value, mMin, mRight - mMinInterval);
        } else {
            mRight = clamp(value, mLeft + mMinInterval, mMax);
        }
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft, mRight, true);
        }
    }
}
