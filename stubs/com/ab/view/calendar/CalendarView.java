// Stand-in for AndBase's CalendarView (com.ab.view.calendar): the app only declares a field of this type, so it
// is a plain layout.
package com.ab.view.calendar;

import android.content.Context;
import android.widget.LinearLayout;

public class CalendarView extends LinearLayout {

    public CalendarView(Context context) {
        super(context);
    }
}
