/*
 * Draws a filled rounded rectangle, plus a stroked border when the border width is above 0.
 * mCurrentColor is the fill colour for the current view state. pickColor derives it from
 * mStateColors, falling back to mColor, and onStateChange and setColor keep it up to date. The
 * drawable's own alpha scales both fill and border.
 */
package cn.soldemex.af.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * A rounded rectangle of one colour, with an optional border, and colours for view states
 * (e.g. checked) given by {@link #addStateColor}.
 */
public class RoundedColorDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Maps a state attribute to the fill colour used while that state is on.
     */
    private final SparseIntArray mStateColors = new SparseIntArray();
    private float mRadius;
    private int mColor;
    private int mCurrentColor;
    private int mBorderColor;
    private float mBorderWidth;
    /**
     * The drawable's alpha, 0 to 255, multiplied into each colour's own alpha.
     */
    private int mAlpha = 255;

    public RoundedColorDrawable(int color) {
        this(0, color);
    }

    public RoundedColorDrawable(float radius, int color) {
        mRadius = radius;
        mColor = mCurrentColor = color;
    }

    public void setColor(int color) {
        mColor = color;
        // Recomputed because the base colour may be the one showing in the current state.
        mCurrentColor = pickColor(getState());
        invalidateSelf();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidateSelf();
    }

    public RoundedColorDrawable setBorder(int color, float width) {
        mBorderColor = color;
        mBorderWidth = width;
        invalidateSelf();
        return this;
    }

    /** color is drawn while the state (an android.R.attr.state_* value) is on. */
    public RoundedColorDrawable addStateColor(int state, int color) {
        // The current colour is not recomputed here; it changes on the next state change.
        mStateColors.put(state, color);
        return this;
    }

    public void applyTo(View view) {
        view.setBackground(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is centred on the rectangle's edge, so insetting by half its width keeps it
        // inside the bounds: width 4 insets by 2.
        float inset = mBorderWidth / 2;
        mRect.set(getBounds());
        mRect.inset(inset, inset);
        mPaint.setStyle(Paint.Style.FILL);
        setPaintColor(mCurrentColor);
        // Fill first, then the border on the same rectangle over it.
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        if (mBorderWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            setPaintColor(mBorderColor);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        }
    }

    private void setPaintColor(int color) {
        mPaint.setColor(color);
        // A colour with alpha 128 under a drawable alpha of 128 is drawn at 64.
        mPaint.setAlpha(Color.alpha(color) * mAlpha / 255);
    }

    @Override
    public boolean isStateful() {
        // Only stateful once a state colour exists, so views only deliver state changes when a
        // colour can differ.
        return mStateColors.size() > 0;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int c = pickColor(state);
        // false tells the caller nothing needs redrawing.
        if (c == mCurrentColor) {
            return false;
        }
        mCurrentColor = c;
        invalidateSelf();
        return true;
    }

    private int pickColor(int[] state) {
        // The first state in the array that has a colour wins, so the array's order decides
        // between several matching states.
        for (int s : state) {
            int i = mStateColors.indexOfKey(s);
            if (i >= 0) {
                return mStateColors.valueAt(i);
            }
        }
        // With no matching state, the base colour is used.
        return mColor;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colours and radius are.
        return PixelFormat.TRANSLUCENT;
    }
}
