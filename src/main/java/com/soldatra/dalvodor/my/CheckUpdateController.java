/*
 * Asks the server for the latest app version and, through a listener, decides whether to offer an
 * upgrade. checkUpdate runs a CheckTask against "app-upgrade/get-info" with no retries. Its
 * result, or null on any error, goes to UpdateListener.onCheckSuccess. CheckResponse.up compares
 * the server's internal version with the installed versionCode. DefaultUpdateListener turns that
 * answer into an upgrade dialog that opens the download link in a browser, or into an up-to-date
 * toast for manual checks.
 */
package com.soldatra.dalvodor.my;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.volley.GsonRequest;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.annotations.SerializedName;
import com.soldatra.dalvodor.config.DalvodorConfig;

import java.io.Serializable;

public class CheckUpdateController
        extends AppController<CheckUpdateController.UpdateListener> {

    /**
     * Request body for the version check. type is fixed at "2", and the version fields stay null
     * unless a caller fills them.
     */
    public static class CheckRequest extends BasePostRequest {
        public String type = "2";
        public String versionName;
        public String versionCode;
    }

    /**
     * JSON names from the server map onto these fields through the SerializedName annotations.
     * force and is_online use their own field names.
     */
    public static class CheckResponse implements Serializable {
        @SerializedName("version")
        public String versionName;

        @SerializedName("internal_version")
        public String code;

        @SerializedName("describe")
        public String description;

        @SerializedName("url")
        public String downloadLink;
        public boolean force;
        public int is_online;

        /**
         * Returns true only when the server marks the release online (is_online above zero) and
         * its internal version parses to a number greater than the installed versionCode. Example:
         * code "42" against an installed 40 gives true. Code "40", "abc" or null gives false for
         * any positive installed version, since a failed parse leaves remote at 0.
         */
        public boolean up(Context context) {
            DalvodorConfig.getDebug();
            if (is_online <= 0) return false;
            int c = AppUtils.getPackageInfo(context).versionCode;
            int remote = 0;
            try {
                remote = Integer.parseInt(code);
            }
            catch (Exception ignore) {
            }
            if (remote > c) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    public static class DefaultUpdateListener implements UpdateListener {
        boolean manual;
        Context context;

        public DefaultUpdateListener(boolean manual, Context context) {
            this.manual = manual;
            this.context = context;
        }

        @Override
        public void onCheckSuccess(final CheckResponse info) {
            if (context != null && context instanceof Activity) {
                if (info != null && info.up(context)) {
                    final Activity act = (Activity) context;
                    DialogUtils.showAlert(act, android.R.drawable.ic_dialog_info, "发现新版本",
                            info.description != null && !TextUtils.isEmpty(info.description) ? Html.fromHtml(
                                    info.description) : "发现新版本，是否升级？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // For forced updates the browser is started in a new task.
                                        // The chooser is launched with request code 1.
                                        if (info.force) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        Uri content_url = Uri.parse(
                                                info.downloadLink);
                                        intent.setData(content_url);
                                        act.startActivityForResult(
                                                Intent.createChooser(intent, "请选择浏览器下载"),
                                                1);
                                    }
                                    catch (Exception e) {
                                        DialogUtils.showToast(
                                                act.getApplicationContext(),
                                                "无法打开浏览器下载");
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining a forced update finishes the Activity, so the user
                                    // cannot stay on that screen without upgrading.
                                    if (info.force) {
                                        act.finish();
                                    }
                                }
                            });
                }
                else {
                    // The up-to-date toast appears only for manual checks; automatic checks stay
                    // silent.
                    if (manual) {
                        DialogUtils.showToast(context, "已是最新版本");
                    }
                }
            }
        }
    }

    public static class MyUpdateListener implements UpdateListener {

        @Override
        public void onCheckSuccess(final CheckResponse response) {
        }
    }

    public interface UpdateListener {
        void onCheckSuccess(CheckResponse response);
    }

    public CheckUpdateController(UpdateListener l) {
        super(l);
    }

    public void checkUpdate() {
        CheckTask task = new CheckTask();
        task.load(new CheckRequest(), false);
    }

    public void checkUpdate(BaseRequest request) {
        CheckTask task = new CheckTask();
        task.load(request, CheckResponse.class, false);
    }

    private class CheckTask extends AppBaseTask<BaseRequest, CheckResponse> {

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("app-upgrade/get-info");
        }

        @Override
        protected GsonRequest buildRequest(IUrl url, String json) {
            GsonRequest r = super.buildRequest(url, json);
            // Timeout is 2500 ms with zero retries and a backoff of 1.0, so a slow server fails
            // after a single attempt.
            r.setRetryPolicy(new DefaultRetryPolicy(2500, 0, 1.0f));
            return r;
        }

        @Override
        public void onSuccess(CheckResponse data, boolean cache) {
            mListener.onCheckSuccess(data);
        }

        @Override
        public void onError(RestError error) {
            // Errors are reported as a null response, so listeners handle failure through the same
            // callback as success.
            mListener.onCheckSuccess(null);
        }
    }
}
