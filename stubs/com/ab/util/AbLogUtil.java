// Stand-in for AndBase's AbLogUtil (com.ab.util): writes to android.util.Log, tagged with the class's simple name.
package com.ab.util;

import android.util.Log;

public class AbLogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(Class<?> clazz, String message) {
        Log.i(clazz.getSimpleName(), String.valueOf(message));
    }

    public static void e(Class<?> clazz, String message) {
        Log.e(clazz.getSimpleName(), String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
