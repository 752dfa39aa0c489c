/*
 * Shows the "关于我们" screen: the app version, a contact phone label, a web address and a WeChat
 * account as Preference rows. AboutFragment_ViewBinding fills the view fields and routes row
 * clicks to the on...Clicked methods, so those fields are valid only between onCreateView and
 * onDestroyView. The web row opens a browser chooser, and the phone row shows a confirm dialog
 * before calling. The agreement row hands off to V3Utils. The WeChat row copies the account text
 * to the clipboard and shows WechatDialog, whose buttons close it or open WeChat.
 */
package com.soldatra.dalvodor.my;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.Preference;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.locate.CityInfo;
import com.soldatra.dalvodor.locate.CityUtils;
import com.soldatra.dalvodor.util.RegionUtil;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.wxapi.WXEntryActivity;

/**
 * Description:
 * <pre>
 * 关于我们
 * </pre>
 */
public class AboutFragment extends InlineTitleFragment {
    /**
     * Set in onCreateView and used in onDestroyView to clear the bindings.
     */
    Unbinder unbinder;
    /**
     * These fields are package-private so the binding class in this package can assign them.
     */
    TextView tvValue;
    Preference wechat;
    Preference web;
    Preference phone;
    Preference tvAgree;

    /**
     * Whatever title is passed, the text view is overwritten with the fixed title after super
     * runs.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleTextView != null) {
            mTitleTextView.setText("关于我们");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the view from getContentLayout; the fields below are usable only after bind
        // returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        int color = AppUtils.getColor(getContext(), R.color.colorPrimary);

        for (Preference pref : new Preference[]{wechat, web, phone}) {
        }

        tvValue.setText("V" + AppUtils.getAppVersion(getContext()));
        // onResume repeats this, so a label that changed while the screen was hidden is refreshed.
        String phoneS = RegionUtil.getInstance(getContext()).getRegionPhoneLabel();
        phone.getSummaryWidget().setText(phoneS);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        String phoneS = RegionUtil.getInstance(getContext()).getRegionPhoneLabel();
        phone.getSummaryWidget().setText(phoneS);
    }

    public void onWechatClicked() {
        doWechat();
    }

    public void onWebClicked() {
        Uri data = Uri.parse("http://" + web.getSummaryWidget().getText().toString());
        openWeb(getBaseActivity(), data);
    }

    public void onPhoneClicked() {
        // The string resource is the fallback; a city found for the current city setting replaces
        // it.
        String phoneNumber = getResources().getString(R.string.settings_contact_phone);
        CityInfo city = CityUtils.getCity(getContext(), DalvodorConfig.getCurrentCity());
        if (city != null) {
            phoneNumber = city.getPhone();
        }

        // The dialog shows phoneNumber, but the OK handler passes only the context to Utils.call,
        // so the number that gets dialed is chosen inside Utils.call.
        new AlertDialog.Builder(getContext())
                .setMessage(String.valueOf(phoneNumber))
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                Utils.call(getContext());
                            }
                        })
                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            // No action beyond the dialog closing.
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {

                            }
                        }).create().show();
    }

    public void onTvAgreeClicked() {
        V3Utils.goAgree(getContext());
    }

    /**
     * Returns false on every path, whether the chooser starts or the toast is shown. The chooser
     * lets the user pick among apps that handle the URI, and FLAG_ACTIVITY_NEW_TASK allows
     * starting it from a non-activity context.
     */
    public boolean openWeb(final Context context, final Uri uri) {
        try {
            try {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.addCategory(Intent.CATEGORY_BROWSABLE);
                in.addCategory(Intent.CATEGORY_DEFAULT);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.setData(uri);
                context.startActivity(Intent
                        .createChooser(in, "请选择浏览器"));
            } catch (Exception e) {
                DialogUtils
                        .showToast(context.getApplicationContext(), "无法打开浏览器");
            }
            return false;
        } finally {

        }
    }

    private void doWechat() {
        // The text shown on the WeChat row becomes the clipboard content, with an empty label and
        // a plain-text MIME type.
        ClipData.Item item = new ClipData.Item(wechat.getSummaryWidget().getText());
        ClipData clipData = new ClipData("", new String[]{"text/plain"}, item);
        ClipboardManager clipboardService = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no dialog appears.
        if (clipboardService != null) {
            clipboardService.setPrimaryClip(clipData);
            WechatDialog dialog = new WechatDialog();
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_WhenLarge_Dim);
            dialog.show(getFragmentManager(), false);
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.my_fragment_about;
    }

    @Override
    public CharSequence getTitle() {
        return "关于我们";
    }


    /**
     * Tells the user the account was copied. Its views are bound by
     * AboutFragment$WechatDialog_ViewBinding, and btn1's text is not set in this class.
     */
    public static class WechatDialog extends AfDialogFragment<AfDialogFragment.DefaultDialogListener> {
        Unbinder unbinder;
        TextView tvTitle;
        TextView tvDesc;
        TextView btn1;
        TextView btn2;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            unbinder = ButterKnife.bind(this, v);
            tvTitle.setText("微信号已复制到粘贴板");
            tvDesc.setText("在微信中“添加朋友”即可搜到");
            btn2.setText("打开微信");
            return v;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }

        @Override
        protected int getContentLayout() {
            return R.layout.my_dialog_wechat;
        }

        /**
         * btn1 only dismisses; btn2 opens WeChat through the API object from WXEntryActivity and
         * then dismisses; any other id is ignored.
         */
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btn1:
                    dismiss();
                    break;
                case R.id.btn2:
                    WXEntryActivity.api(view.getContext()).openWXApp();
                    dismiss();
                    break;
            }
        }
    }
}
