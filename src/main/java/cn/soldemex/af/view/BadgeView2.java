/*
 * Works out the badge text and size in setBadgeCount, measures and lays itself out there, then
 * asks the target to redraw. onDraw paints a red pill with the white text centred in it, using one
 * paint for both measuring and drawing.
 */
package cn.soldemex.af.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Red count badge drawn by its target view (target calls draw and places it by its measured
 * size). A count of 0 hides it; more than 99 shows "99+".
 */
public class BadgeView2 extends View {
    private final View mTarget;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String mText = "";

    public BadgeView2(View target) {
        super(target.getContext());
        mTarget = target;
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBadgeCount(int count) {
        mText = count <= 0 ? "" : count > 99 ? "99+" : String.valueOf(count);
        // Height is 1.6 times the text size, so 30 px text gives 48 px. Width adds half the height
        // to the text width but never drops below the height, so short text such as "7" gives a
        // circle.
        int height = count <= 0 ? 0 : (int) (mPaint.getTextSize() * 1.6f);
        int width = count <= 0 ? 0 : Math.max(height, (int) mPaint.measureText(mText) + height / 2);
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(0, 0, width, height);
        mTarget.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText.isEmpty()) {
            return;
        }
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0xFFFF3B30);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent puts the middle of the
        // glyphs on the vertical centre.
        canvas.drawText(mText, getWidth() / 2f, radius - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
