// Stand-in for AndBase's AbViewUtil (com.ab.util) as the app's copy has it: dip/sp values to pixels, and a
// dimension resource to pixels (dp2px as an int size, dimen as a float).
package com.ab.util;

import android.content.Context;
import android.util.TypedValue;

public class AbViewUtil {

    public static float dip2px(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    public static float sp2px(Context context, float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static float dimen(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
