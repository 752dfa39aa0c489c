package cn.soldemex.af.volley;

import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Shared switches and helpers of the network layer.
 */
public class Controller {
    private static final String TAG = "Controller";

    /**
     * Logs requests and answers when true.
     */
    public static boolean DEBUG;

    /**
     * One day in milliseconds, for AppBaseTask.setCacheTime.
     */
    public static final long CACHE_ADAY = 24 * 60 * 60 * 1000L;

    public static void log(String msg) {
        if (DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg, Throwable e) {
        Log.w(TAG, msg, e);
    }

    /**
     * The generic type raw&lt;args&gt;, e.g. type(List.class, CityInfo.class) for Gson.
     */
    public static Type type(Class<?> raw, Type... args) {
        return TypeToken.getParameterized(raw, args).getType();
    }
}
