/*
 * getSize widens the line's font metrics so an image centred on the text's middle fits in the
 * line. draw then moves the canvas so the image's vertical centre lands on that same middle.
 */
package cn.soldemex.af.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image span centred on the middle of the text, not sitting on its baseline. */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, int resId) {
        super(context, resId);
    }

    public CenterImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        Rect r = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt p = paint.getFontMetricsInt();
            // Middle of the text relative to the baseline: ascent -30 and descent 10 give -10.
            int center = (p.ascent + p.descent) / 2;
            // A 40px image keeps -30 and 10, while a 60px one gives -40 and 20, so the line grows
            // to fit the image.
            fm.ascent = fm.top = Math.min(p.ascent, center - r.height() / 2);
            fm.descent = fm.bottom = Math.max(p.descent, center + r.height() / 2);
        }
        // The width is the bounds' right edge, which equals the image width when the bounds start
        // at 0.
        return r.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
            int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt p = paint.getFontMetricsInt();
        canvas.save();
        // The image's top is the baseline y, plus the text's middle, minus half the image's
        // height.
        canvas.translate(x, y + (p.ascent + p.descent) / 2 - d.getBounds().height() / 2);
        d.draw(canvas);
        canvas.restore();
    }
}
