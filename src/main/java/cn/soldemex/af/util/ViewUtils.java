package cn.soldemex.af.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils {

    /** Measures a view not yet laid out at its wanted size, so getMeasuredWidth/Height are known. */
    public static void measureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static void setBackground(View view, Drawable d) {
        view.setBackground(d);
    }
}
