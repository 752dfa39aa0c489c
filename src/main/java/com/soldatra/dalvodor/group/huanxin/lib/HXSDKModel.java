package com.soldatra.dalvodor.group.huanxin.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat settings (message sound and vibration), kept in the app's preferences.
 */
public class HXSDKModel {

    private final SharedPreferences prefs;

    public HXSDKModel(Context context) {
        prefs = context.getSharedPreferences("hx_settings", Context.MODE_PRIVATE);
    }

    public void setSettingMsgSound(boolean on) {
        prefs.edit().putBoolean("msg_sound", on).apply();
    }

    public void setSettingMsgVibrate(boolean on) {
        prefs.edit().putBoolean("msg_vibrate", on).apply();
    }
}
