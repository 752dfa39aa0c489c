/*
 * Turns a failed request's RestError into a message for the user and shows it as a short toast;
 * getError picks the text from the kind of the error's cause, and toastError only displays what
 * getError returns.
 */
package cn.soldemex.af.demo.common.api;

import android.content.Context;
import android.widget.Toast;

import cn.soldemex.af.volley.RestError;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

public class VolleyUtils {

    /**
     * The text to show for a failed request: the server's message for a logic error, else what
     * went wrong on the way.
     */
    public static String getError(Context context, RestError error) {
        // A null cause, or one of none of the kinds below, falls through to the generic message at
        // the end.
        Throwable cause = error.getCause();
        if (cause instanceof LogicError) {
            // The server's own message from a non-zero code, passed on unchanged.
            return cause.getMessage();
        } else if (cause instanceof TimeoutError) {
            return "网络连接超时，请稍后重试";
        } else if (cause instanceof NetworkError) {
            return "网络连接失败，请检查网络设置";
        } else if (cause instanceof ServerError || cause instanceof AuthFailureError) {
            return "服务器繁忙，请稍后重试";
        } else if (cause instanceof ParseError) {
            return "数据解析失败";
        }
        return "请求失败，请稍后重试";
    }

    public static void toastError(Context context, RestError error) {
        Toast.makeText(context, getError(context, error), Toast.LENGTH_SHORT).show();
    }
}
