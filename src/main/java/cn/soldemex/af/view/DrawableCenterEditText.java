package cn.soldemex.af.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

/** EditText (e.g. a search box) that centres its left drawable together with its text or hint. */
public class DrawableCenterEditText extends EditText {

    public DrawableCenterEditText(Context context) {
        this(context, null);
    }

    public DrawableCenterEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DrawableCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DrawableCenterTextView.leftAlign(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DrawableCenterTextView.centre(this, canvas);
        super.onDraw(canvas);
    }
}
