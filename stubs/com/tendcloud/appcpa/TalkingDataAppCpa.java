// Stand-in for TalkingData's ad-tracking SDK: the calls are accepted and dropped.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channel) {
    }

    public static void onLogin(String userId) {
    }

    public static void onRegister(String userId) {
    }

    public static void onReceiveDeepLink(String link) {
    }
}
