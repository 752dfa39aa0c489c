// Stand-in for MobSDK, the set-up of the ShareSDK share and sign-in service: it keeps the
// application context it is given.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
