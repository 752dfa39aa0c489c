// Stand-in for AndBase's AbAppUtil (com.ab.util): the screen's metrics and the device id (empty where the system
// withholds it).
package com.ab.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class AbAppUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm != null ? tm.getDeviceId() : null;
            if (id != null) {
                imei = id;
            }
        } catch (SecurityException e) {
            // No READ_PHONE_STATE, or a system that gives the id to no app.
        }
        return imei;
    }
}
