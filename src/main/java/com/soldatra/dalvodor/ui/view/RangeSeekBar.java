/*
 * The library bar is hidden behind a listener type of this class's own. The constructor installs a
 * single library listener that caches the two ends and forwards them, with this wrapper as the
 * view, so callers never handle library types. mMin and mMax only record what setRange was given.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The range bar of the match screens, on the two-thumb bar com.jaygoo.widget.RangeSeekBar: a range
 * set as [min, max], a value set as its two ends, and the current range read back.
 */
public class RangeSeekBar extends com.jaygoo.widget.RangeSeekBar {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    }

    /**
     * The defaults span 0 to 100. mLeft and mRight change only in the library callback, so
     * getCurrentRange returns the ends last reported by the library.
     */
    private float mMin = 0, mMax = 100, mLeft = 0, mRight = 100;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is needed because the override below takes the wrapper's listener type and only
        // stores it.
        super.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(com.jaygoo.widget.RangeSeekBar view, float left, float right, boolean isFromUser) {
                mLeft = left;
                mRight = right;
                if (mListener != null) {
                    mListener.onRangeChanged(RangeSeekBar.this, left, right, isFromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(com.jaygoo.widget.RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(com.jaygoo.widget.RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setRange(float min, float max) {
        mMin = min;
        // getMax never reports less than min: setRange(10, 5) keeps mMax at 10. The library still
        // receives the arguments as given, with 0 as its third argument.
        mMax = Math.max(min, max);
        setRange(min, max, 0);
    }

    public void setValue(float left, float right) {
        setProgress(left, right);
    }

    public float[] getCurrentRange() {
        // Each call returns a new two-element array, left end first.
        return new float[]{mLeft, mRight};
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }
}
