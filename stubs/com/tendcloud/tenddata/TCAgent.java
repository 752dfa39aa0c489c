// Stand-in for TalkingData's analytics agent: page and event calls are accepted and dropped.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    /**
     * Setting LOG_ON changes nothing in this stub, while in TalkingData it switches the SDK's
     * logging.
     */
    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channel) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, java.util.Map<String, Object> params) {
    }
}
