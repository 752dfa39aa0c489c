/*
 * As a ReplacementSpan, this reserves its width in getSize and paints itself in draw. draw calls
 * getSize again, so the painted rectangle matches the reserved width.
 */
package com.soldatra.dalvodor.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text in colour fg on a rounded rectangle of colour bg, padded left and right.
 */
public class RoundedColorSpan extends ReplacementSpan {
    private final int bg;
    private final int fg;
    private final int radius;
    /**
     * Pixels added on each side of the text; 0 until setPadding is called.
     */
    private int padding;

    public RoundedColorSpan(int bg, int fg, int radius) {
        this.bg = bg;
        this.fg = fg;
        this.radius = radius;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The result is the text width plus both paddings: 40.4 px of text with padding 6 gives 40
        // + 12 = 52.
        return Math.round(paint.measureText(text, start, end)) + padding * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(bg);
        // The rectangle spans the full line height from top to bottom. Passing a null fm is fine
        // because getSize never reads it.
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom),
                radius, radius, paint);
        paint.setColor(fg);
        canvas.drawText(text, start, end, x + padding, y, paint);
        // The paint is shared with the surrounding text, so its original colour is restored.
        paint.setColor(color);
    }
}
