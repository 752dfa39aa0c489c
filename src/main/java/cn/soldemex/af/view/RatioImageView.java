/*
 * Ties an ImageView's height to its measured width through a width-to-height ratio, read from
 * af_ratio or set with setRatio; onMeasure applies it after the normal measurement.
 */
package cn.soldemex.af.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldatra.dalvodor.R;

/** ImageView whose height follows its width: height = width / ratio (ratio is width over height). */
public class RatioImageView extends ImageView {
    private float mRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, defStyleAttr, 0);
        // The default of 0 leaves measurement untouched, because onMeasure only acts on a positive
        // ratio.
        mRatio = a.getFloat(R.styleable.RatioImageView_af_ratio, 0);
        a.recycle();
    }

    public float getRatio() {
        return mRatio;
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        // A new ratio changes the height, so a fresh measure pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            int width = getMeasuredWidth();
            // The height is truncated and the parent's height spec is overridden: width 300 with
            // ratio 1.5 gives 200, and with ratio 0.75 gives 400.
            setMeasuredDimension(width, (int) (width / mRatio));
        }
    }
}
