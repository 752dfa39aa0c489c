/*
 * Static helpers that read screen metrics, resources, package details and device details from a
 * Context, and build image URIs for drawable resources. Each method stands alone and none keeps
 * state.
 */
package cn.soldemex.af.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

public class AppUtils {

    public static int dp2px(Context context, float dp) {
        // applyDimension scales dp by the display density, and Math.round gives whole pixels: 10dp
        // at density 2.625 is 26.25, so 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int sp2px(Context context, float sp) {
        // Works like dp2px, but the scale also follows the user's font size setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** Tints the drawable in place, so the view showing it changes too. */
    public static void tintDrawable(Drawable d, int color) {
        if (d != null) {
            // mutate() gives the drawable its own state, so the filter does not reach other
            // drawables loaded from the same resource.
            d.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra package data. The app's own package is always installed,
            // so the checked lookup failure is rethrown unchecked.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersion(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Universal-Image-Loader URI of a drawable resource. */
    public static String getRes(Context context, int resId) {
        return "drawable://" + resId;
    }

    /** As {@link #getRes(Context, int)}, the resource named by its type (dir) and name. */
    public static String getRes(Context context, String dir, String name) {
        return getRes(context, context.getResources().getIdentifier(name, dir,
                context.getPackageName()));
    }
}
