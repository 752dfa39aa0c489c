// Stand-in for AndBase's AbBottomBar (com.ab.view.titlebar): the row at the bottom of an AndBase screen, into
// which the screen adds its own views.
package com.ab.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AbBottomBar extends LinearLayout {

    public AbBottomBar(Context context) {
        this(context, null);
    }

    public AbBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
