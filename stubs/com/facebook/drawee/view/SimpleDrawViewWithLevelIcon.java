// Stand-in for the app fork's SimpleDrawViewWithLevelIcon: a user's head image, a SimpleDraweeView,
// with the user's level (Utils.showLevelImg) drawn as a badge in its lower right corner.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

public class SimpleDrawViewWithLevelIcon extends SimpleDraweeView {

    public SimpleDrawViewWithLevelIcon(Context context) {
        super(context);
    }

    public SimpleDrawViewWithLevelIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String mLevel;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setLevel(String level) {
        mLevel = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mLevel)) {
            String text = "V" + mLevel;
            mPaint.setTextSize(getHeight() / 4f);
            float w = mPaint.measureText(text) + 8;
            mPaint.setColor(Color.rgb(0xff, 0x99, 0x66));
            canvas.drawRect(getWidth() - w, getHeight() * 3 / 4f - 4, getWidth(), getHeight(), mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawText(text, getWidth() - w + 4, getHeight() - 6, mPaint);
        }
    }
}
