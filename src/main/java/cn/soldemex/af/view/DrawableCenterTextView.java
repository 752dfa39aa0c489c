package cn.soldemex.af.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** TextView that centres its left drawable together with its text. */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftAlign(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centre(this, canvas);
        super.onDraw(canvas);
    }

    /** The shift below assumes the content starts at the left. */
    static void leftAlign(TextView view) {
        if (view.getCompoundDrawables()[0] != null) {
            view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
    }

    /** Shifts the canvas right by half the width the drawable, padding and text (or hint) leave free. */
    static void centre(TextView view, Canvas canvas) {
        Drawable left = view.getCompoundDrawables()[0];
        if (left == null) {
            return;
        }
        CharSequence text = view.getText().length() > 0 || view.getHint() == null ? view.getText() : view.getHint();
        float content = view.getPaint().measureText(text.toString()) + left.getIntrinsicWidth()
                + view.getCompoundDrawablePadding();
        float free = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - content;
        if (free > 0) {
            canvas.translate(free / 2, 0);
        }
    }
}
