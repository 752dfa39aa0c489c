/*
 * Draws a BadgeView2 over the image at the top-right corner, after the normal image drawing so the
 * badge stays on top.
 */
package com.soldatra.dalvodor.v4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.soldemex.af.view.BadgeView2;

/**
 * 带角标的ImageView
 */
public class ImageBadgeView extends AppCompatImageView {
    protected BadgeView2 badge;

    public ImageBadgeView(Context context) {
        this(context, null);
    }

    public ImageBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        badge = new BadgeView2(this);
    }

    public BadgeView2 getBadge() {
        return badge;
    }

    public void setBadgeCount(int count) {
        badge.setBadgeCount(count);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBadge(canvas);
    }

    private void drawBadge(Canvas canvas) {
        Point pt = getBadgePosition();
        // Save, translate and restore keep the badge's offset from leaking into anything drawn on
        // this canvas afterwards.
        canvas.save();
        canvas.translate((float) pt.x, (float) pt.y);
        badge.draw(canvas);
        canvas.restore();
    }

    /**
     * Right-aligns the badge using measured widths: a 100px view with a 20px badge gives (80, 0).
     * Before measurement both widths are 0, so the badge sits at (0, 0).
     */
    protected Point getBadgePosition() {
        final int w = badge.getMeasuredWidth();
        final int aw = getMeasuredWidth();
        int x = aw - w;
        int y = 0;
        getDrawable();
        return new Point(x, y);
    }

}
