// Stand-in for AndBase's AbPopoverView (com.ab.view.app): the app only declares a field of this type, so it is a
// plain layout.
package com.ab.view.app;

import android.content.Context;
import android.widget.RelativeLayout;

public class AbPopoverView extends RelativeLayout {

    public AbPopoverView(Context context) {
        super(context);
    }
}
