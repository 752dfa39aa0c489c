package cn.soldemex.af.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App-wide preferences; {@link #init} must run first (DalvodorConfig.init does). Missing keys
 * read as null, 0 or the given default: DalvodorConfig tells a first launch by a null
 * "device.uuid".
 */
public class SharedPrefsUtils {
    private static SharedPreferences sPrefs;

    /** name null: the app's default preferences file. */
    public static void init(Context context, String name) {
        Context app = context.getApplicationContext();
        sPrefs = name == null ? PreferenceManager.getDefaultSharedPreferences(app)
                : app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sPrefs.getString(key, null);
    }

    public static void putString(String key, String value) {
        sPrefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sPrefs.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return sPrefs.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return sPrefs.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        sPrefs.edit().putLong(key, value).apply();
    }
}
