/*
 * Draws one bitmap through a Matrix that onDraw rebuilds from three fields. scale is set by the
 * pinch listener and held between 1 and 4; dx and dy are added up by the drag listener. Every
 * touch event goes to both detectors. onDown returns true so the gesture detector keeps receiving
 * the rest of the sequence. setImageBitmap resets zoom and offset, and a confirmed single tap
 * calls finishActivity if one is set.
 */
package com.brivazo.tt.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.brivazo.tt.ui.activity.DetailPortraitActivity;

/**
 * A picture fitted to the view, zoomed by pinching (1x to 4x) and moved by dragging; a single tap asks the
 * screen to close through its finishActivity.
 */
public class ZoomableImageView extends View {

    private Bitmap bitmap;
    private float scale = 1f, dx, dy;
    private DetailPortraitActivity.finishActivity finishActivity;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The zoom is clamped after multiplying, so at 3.5x a pinch factor of 1.2 gives
                // 4.2, which is stored as 4.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // subtracting them moves the picture with the finger. The offsets have no bounds.
                dx -= distanceX;
                dy -= distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (finishActivity != null) {
                    finishActivity.finish();
                }
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        scale = 1f;
        dx = dy = 0;
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setFinishActivity(DetailPortraitActivity.finishActivity finishActivity) {
        this.finishActivity = finishActivity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Every event is consumed, so the rest of the gesture keeps coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is skipped before layout, when the width is still 0.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // The fit-to-view scale is multiplied by the zoom. For example, a 1000x500 bitmap in a
        // 500x500 view fits at 0.5; at 2x zoom it is drawn at 1.0 with its corner at (-250, 0),
        // plus dx and dy.
        float fit = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()) * scale;
        Matrix m = new Matrix();
        m.postScale(fit, fit);
        m.postTranslate((getWidth() - bitmap.getWidth() * fit) / 2 + dx, (getHeight() - bitmap.getHeight() * fit) / 2 + dy);
        canvas.drawBitmap(bitmap, m, null);
    }
}
