// Stand-in for the app fork's SimpleDrawViewWithLevelIcon: a user's head image, a SimpleDraweeView
// (the level icon it was named for is set by no caller).
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleDrawViewWithLevelIcon extends SimpleDraweeView {

    public SimpleDrawViewWithLevelIcon(Context context) {
        super(context);
    }

    public SimpleDrawViewWithLevelIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
