// Stand-in for AndBase's AbSharedUtil (com.ab.util): a string in AndBase's shared preferences file "ab_share".
package com.ab.util;

import android.content.Context;

public class AbSharedUtil {

    private static final String SHARED_PATH = "ab_share";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
