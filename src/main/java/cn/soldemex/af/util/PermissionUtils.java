/*
 * Checks, requests and reads the results of Android runtime permissions, with requests made
 * through a fragment.
 */
package cn.soldemex.af.util;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted. Passing no permissions at all counts
        // as granted.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The answer comes to the fragment's onRequestPermissionsResult. Before Android 6 all is granted at install. */
    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android 6 nothing is requested, so no result callback arrives.
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    /** Whether every permission asked for was granted. */
    public static boolean isGraned(String[] permissions, int[] grantResults) {
        // An empty result array counts as not granted. Otherwise every entry must be
        // PERMISSION_GRANTED.
        if (grantResults.length == 0) {
            return false;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
