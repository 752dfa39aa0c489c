// Stand-in for the app fork's SimpleDrawViewWithLevelIcon: a user's head image, a SimpleDraweeView
// that draws a level icon (Utils.showLevelImg) in its bottom-right corner.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class SimpleDrawViewWithLevelIcon extends SimpleDraweeView {
    private Drawable levelIcon;

    public SimpleDrawViewWithLevelIcon(Context context) {
        super(context);
    }

    public SimpleDrawViewWithLevelIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** null takes the icon away. */
    public void setLevelIcon(Drawable icon) {
        levelIcon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (levelIcon != null) {
            int s = Math.min(getWidth(), getHeight()) / 3;
            levelIcon.setBounds(getWidth() - s, getHeight() - s, getWidth(), getHeight());
            levelIcon.draw(canvas);
        }
    }
}
