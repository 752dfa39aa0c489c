// Stand-in for Fabric, the crash-reporting SDK's entry point: the kits it is given report nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
