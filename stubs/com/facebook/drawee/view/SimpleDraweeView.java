// Stand-in for Fresco's SimpleDraweeView (app fork): an ImageView that loads its URL through Universal
// Image Loader, shows a resource, keeps a width/height aspect ratio and crops about a focus point.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends ImageView {

    /**
     * The hierarchy starts with no scale type, so the ImageView's own scale type applies until
     * FOCUS_CROP is set; Fresco's default hierarchy centre-crops.
     */
    private final GenericDraweeHierarchy mHierarchy = new GenericDraweeHierarchy(this);
    private float mAspectRatio;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageURL(String url) {
        ImageLoader.getInstance().displayImage(url, this);
    }

    public void setImageResId(int resId) {
        setImageResource(resId);
    }

    /** Width divided by height; 0 leaves the size as measured. */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio != mAspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public GenericDraweeHierarchy getHierarchy() {
        return mHierarchy;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height always follows the measured width, even where the layout fixes the height;
        // Fresco changes only a side given as wrap_content or 0.
        if (mAspectRatio > 0 && getMeasuredWidth() > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / mAspectRatio + 0.5f));
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyHierarchy();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyHierarchy();
    }

    /** FOCUS_CROP: covers the view and places the focus point as near the centre as the image's edges allow. */
    public void applyHierarchy() {
        if (mHierarchy == null || mHierarchy.getActualImageScaleType() != ScalingUtils.ScaleType.FOCUS_CROP) {
            return;
        }
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        setScaleType(ScaleType.MATRIX);
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float scale = Math.max(vw / (float) dw, vh / (float) dh);
        PointF focus = mHierarchy.getActualImageFocusPoint();
        float dx = Math.max(vw - dw * scale, Math.min(0, vw * 0.5f - focus.x * dw * scale));
        float dy = Math.max(vh - dh * scale, Math.min(0, vh * 0.5f - focus.y * dh * scale));
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(dx, dy);
        setImageMatrix(m);
    }
}
