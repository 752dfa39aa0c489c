package cn.soldemex.af.util;

import android.content.Context;

/** Same toast as {@link DialogUtils#showToast(Context, CharSequence)}. */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        DialogUtils.showToast(context, text);
    }
}
