/*
 * Rounds a FrameLayout's corners by android:radius. The constructor swaps a plain colour
 * background for a rounded GradientDrawable. onSizeChanged rebuilds a rounded clip path for the
 * current size, and dispatchDraw clips the children to that path, then strokes the border over
 * them.
 */
package cn.soldemex.af.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.soldatra.dalvodor.R;

/**
 * FrameLayout with rounded corners (android:radius): a colour background is rounded, the
 * children are clipped to the corners and an optional border is drawn over them.
 */
public class RoundFrameLayout extends FrameLayout {
    private float mRadius;
    private int mBorderWidth;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout, defStyleAttr, defStyleRes);
        mRadius = a.getDimension(R.styleable.RoundFrameLayout_android_radius, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.RoundFrameLayout_af_borderWidth, 0);
        mBorderPaint.setColor(a.getColor(R.styleable.RoundFrameLayout_af_borderColor, 0));
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        // Only a ColorDrawable is replaced, and its colour is kept; any other background, or a
        // radius of 0, is left as it was and is not rounded.
        if (mRadius > 0 && getBackground() instanceof ColorDrawable) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(((ColorDrawable) getBackground()).getColor());
            background.setCornerRadius(mRadius);
            setBackground(background);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        mClip.reset();
        // The path is rebuilt from scratch on each size change, so the clip always matches the
        // current bounds.
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mRadius > 0) {
            // Saving before clipping and restoring to that count afterwards keeps the clip from
            // cutting the border drawn below or anything drawn later on this canvas.
            int save = canvas.save();
            canvas.clipPath(mClip);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.dispatchDraw(canvas);
        }
        // The border is drawn after the children, so it lies over them.
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so insetting the rectangle by half the width keeps
            // the whole stroke inside the view: width 4 gives an inset of 2.
            float half = mBorderWidth / 2f;
            canvas.drawRoundRect(new RectF(half, half, getWidth() - half, getHeight() - half), mRadius, mRadius,
                    mBorderPaint);
        }
    }
}
