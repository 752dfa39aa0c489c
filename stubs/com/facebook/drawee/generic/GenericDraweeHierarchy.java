// Stand-in for Fresco's GenericDraweeHierarchy (app fork): how a SimpleDraweeView fits its image,
// the scale type and the focus point, handed to the view that owns it.
package com.facebook.drawee.generic;

import android.graphics.PointF;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class GenericDraweeHierarchy {

    private final SimpleDraweeView mView;
    private ScalingUtils.ScaleType mScaleType;
    private final PointF mFocusPoint = new PointF(0.5f, 0.5f);

    public GenericDraweeHierarchy(SimpleDraweeView view) {
        mView = view;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        mScaleType = scaleType;
        mView.applyHierarchy();
    }

    public void setActualImageFocusPoint(PointF focusPoint) {
        mFocusPoint.set(focusPoint);
        mView.applyHierarchy();
    }

    public ScalingUtils.ScaleType getActualImageScaleType() {
        return mScaleType;
    }

    public PointF getActualImageFocusPoint() {
        return mFocusPoint;
    }
}
