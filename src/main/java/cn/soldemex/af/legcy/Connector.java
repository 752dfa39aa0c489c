/*
 * Answers whether the device currently has a connected active network, using the
 * ConnectivityManager system service.
 */
package cn.soldemex.af.legcy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connector {
    private final Context mContext;

    public Connector(Context context) {
        // Holds the application context, so an activity passed in is not kept alive by this
        // object.
        mContext = context.getApplicationContext();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
