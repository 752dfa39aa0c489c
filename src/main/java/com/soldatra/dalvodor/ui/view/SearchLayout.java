/*
 * The only child is built in code: a full-width, vertically centred TextView for the hint. Callers
 * can style it through getHintText.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The search box of a title bar: a background and a hint text. */
public class SearchLayout extends FrameLayout {
    private final TextView mHintText;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHintText = new TextView(context);
        mHintText.setGravity(Gravity.CENTER_VERTICAL);
        // The hint is added in the constructor, so children inflated from XML come after it and
        // draw above it.
        addView(mHintText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public TextView getHintText() {
        return mHintText;
    }

    public void setHintText(String hint) {
        mHintText.setText(hint);
    }

    public void setSearchLayoutBg(int resId) {
        // This replaces any background set in XML.
        setBackgroundResource(resId);
    }
}
