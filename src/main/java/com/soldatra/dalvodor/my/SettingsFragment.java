/*
 * A settings screen. onCreateView inflates through the base class and binds the annotated fields
 * with ButterKnife. It shows the logout button only when logged in, fills in the app version and
 * marks a pending update. Each onResume recomputes the cache size on a background task and redraws
 * the notification row from NoticeTipDialog.isOn. The click handlers, called by the generated
 * binding, clear the cache, show the update dialog or an up-to-date toast, open the notification
 * permission page, open AboutFragment, or log out. updateVer and onVerClicked both read the update
 * check saved under the key "update" in internal storage.
 */
package com.soldatra.dalvodor.my;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.FileUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.Preference;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.home.HomeUpdateDialog;
import com.soldatra.dalvodor.home.NoticeTipDialog;
import com.soldatra.dalvodor.util.PermissionPageUtils;
import com.soldatra.dalvodor.v3.V3Utils;

public class SettingsFragment extends InlineTitleFragment {

    /**
     * These fields are package-private because the generated binding assigns them directly; they
     * are null before bind and after unbind.
     */
    Preference notify;
    Preference cache;
    Preference ver;
    Preference version;
    Preference about;
    FlowLayout fl;
    RoundButton btnSubmit;
    Unbinder unbinder;

    private void updateVer() {
        // The version row's summary is styled as a small red marker at 6 dip.
        ver.getSummaryWidget().setTextColor(AppUtils.getColor(getContext(), R.color.red_fe0000));
        ver.getSummaryWidget().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
        // readObject can yield null when no check has been saved; that case is treated the same as
        // no update.
        CheckUpdateController.CheckResponse check = (CheckUpdateController.CheckResponse) FileUtils.readObject(FileUtils.getInternal(getContext()), "update");
        if (check != null && check.up(getContext())) {
            ver.getSummaryWidget().setText("●");
        } else {
            ver.getSummaryWidget().setText("");
        }
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before any use of the fields below, because it is what assigns them.
        unbinder = ButterKnife.bind(this, view);

        // The logout button is visible only while DalvodorConfig.isLogin() is true.
        btnSubmit.setVisibility(DalvodorConfig.isLogin() ? View.VISIBLE : View.GONE);
        version.getSummaryWidget().setText("V" + AppUtils.getAppVersion(getContext()));
        updateVer();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the fields and detaches the click listeners; a second call throws, so it
        // pairs with the single bind in onCreateView.
        unbinder.unbind();
    }

    public void onCacheClicked() {
        clearCache();
    }

    public void onVerClicked() {
        // The saved check is read again on each click, so the dialog reflects whatever was stored
        // most recently.
        CheckUpdateController.CheckResponse check = (CheckUpdateController.CheckResponse) FileUtils.readObject(FileUtils.getInternal(getContext()), "update");
        if (check != null && check.up(getContext())) {
            HomeUpdateDialog.create(check, null).show(getFragmentManager(), false);
        } else {
            DialogUtils.showToast(getActivity(), "已是最新版本");
        }
    }

    /**
     * 跳转至通知权限设置页
     */
    public void onNotifyClicked() {
        new PermissionPageUtils(getContext()).jumpPermissionPage();
    }


    public void onAboutClicked() {
        startFragment(AboutFragment.class);
    }


    public void onBtnSubmitClicked() {
        V3Utils.onEvent(getActivity(), "个人中心点击退出登录页面", "");

        // The logout visibility is updated after logout and just before the activity finishes.
        DalvodorConfig.logout(getContext(), true);
        btnSubmit.setVisibility(DalvodorConfig.isLogin() ? View.VISIBLE : View.GONE);
        getActivity().finish();
    }

    public static void goToMarket(Context context) {
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is recalculated on every resume, so the row also reflects clears made while the
        // screen was away.
        calcCache();
        if (NoticeTipDialog.isOn(getContext())) {
            // When notifications are on, the text is cleared and only the checked icon is shown at
            // the right.
            notify.getSummaryWidget().setText(null);
            notify.getSummaryWidget().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap
                    .settings_chk_checked, 0);
        } else {
            // 开启通知【提示】
            notify.getSummaryWidget().setText("别错过重要信息，去开启");
            notify.getSummaryWidget().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            notify.getSummaryWidget().setTextColor(AppUtils.getColor(getContext(), R.color
                    .strong));
            // The 8 dp padding separates the prompt text from the unchecked icon at its right.
            notify.getSummaryWidget().setCompoundDrawablePadding(AppUtils.dp2px(getContext(), 8));
            notify.getSummaryWidget().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap
                    .settings_chk_normal, 0);
        }
    }

    private long calcSync() {
        // This measures on the calling thread; both callers run it inside doInBackground.
        return FileUtils.getCacheSize(getActivity(), true, true);
    }

    private void calcCache() {
        getActivity();
        AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return FileUtils.formatFileSize(calcSync());
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // cache can be null if the view was unbound before the task finished, so the
                // result is dropped then.
                if (cache != null) {
                    cache.getSummaryWidget().setText((String) o);
                }
            }
        };
        task.execute();
    }

    private void clearCache() {
        // The activity is captured on the main thread so the pre and post toasts have a context,
        // while doInBackground calls getActivity again on the worker thread.
        final Activity activity = getActivity();
        AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                FileUtils.clearCache(getActivity(), true, true);
                // The size is measured after clearing, so the row shows what remains.
                return FileUtils.formatFileSize(calcSync());
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Toast.makeText(activity, "正在清空缓存，请稍候...", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (cache != null) {
                    cache.getSummaryWidget().setText((String) o);
                }
                Toast.makeText(activity, "缓存已清空！", Toast.LENGTH_SHORT).show();
            }
        };
        task.execute();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.my_fragment_settings;
    }

    @Override
    public CharSequence getTitle() {
        return "设置";
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Whatever title is passed, the title view is then set to the same text that getTitle
        // returns, if the view exists.
        if (mTitleTextView != null) {
            mTitleTextView.setText("设置");
        }
    }
}
