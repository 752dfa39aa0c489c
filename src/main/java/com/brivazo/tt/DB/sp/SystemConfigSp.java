/*
 * Stores string settings under SysCfgDimension names in the private "im_system_config" preferences
 * file. init must run before getStrConfig or setStrConfig, which both use sp.
 */
package com.brivazo.tt.DB.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM module's system settings (the login server's address), kept in preferences.
 */
public class SystemConfigSp {
    private static final SystemConfigSp INSTANCE = new SystemConfigSp();
    private SharedPreferences sp;

    public enum SysCfgDimension {
        LOGINSERVER
    }

    public static SystemConfigSp instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("im_system_config", Context.MODE_PRIVATE);
    }

    public String getStrConfig(SysCfgDimension key) {
        // Null when the key was never set.
        return sp.getString(key.name(), null);
    }

    public void setStrConfig(SysCfgDimension key, String value) {
        // apply writes to disk in the background; the new value is readable at once.
        sp.edit().putString(key.name(), value).apply();
    }
}
