/*
 * Shows a prompt asking the user to turn on notifications when the system reports them disabled
 * for the app. detect decides whether to show it, using a shared-preferences counter keyed by the
 * calling activity's class name. Either button raises that counter, so a given activity class
 * prompts only while the counter is below 1. The submit button also opens the permission settings
 * page, and onResume closes the dialog once notifications are on.
 */
package com.soldatra.dalvodor.home;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.util.SharedPrefsUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.HomeActivity;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.ui.house.HouseSuiteActivity;
import com.soldatra.dalvodor.util.PermissionPageUtils;
import com.soldatra.dalvodor.v3.V3Utils;

public class NoticeTipDialog extends AfDialogFragment {
    /**
     * Assigned by NoticeTipDialog_ViewBinding when initContentView binds the content view, and set
     * back to null when unbinder is released in onDestroyView.
     */
    TextView tvTitle;
    TextView tvDesc;
    ImageView btnSubmit;
    Unbinder unbinder;
    ImageView IvClose;

    public static boolean isOn(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Returns true only when it actually showed the dialog. That needs notifications off, the
     * counter for this context's class below 1, and a context that is an Activity whose fragment
     * manager can host the dialog.
     */
    public static boolean detect(Context context) {
        if (!isOn(context)) {
            int count = SharedPrefsUtils.getInt(context.getClass().getName() + ".notify.count");
            if (count < 1) {
                if (context instanceof Activity) {
                    show(((Activity) context).getFragmentManager());
                    return true;
                }
            }

        }
        return false;
    }

    public static void show(FragmentManager fm) {
        NoticeTipDialog dlg = new NoticeTipDialog();
        dlg.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_WhenLarge);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show(fm, false);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        Context context = contentView.getContext();
        Activity act = getActivity();
        // Activities other than the two matched below, HomeActivity included, keep the title and
        // description from the layout.
        if(act instanceof HomeActivity) {
            return;
        }
        if(act instanceof HouseDetailActivity){
            tvTitle.setText("打开通知功能");
            tvDesc.setText("及时了解你关注的楼盘动态，\n去开启通知！");
        }else if(act instanceof HouseSuiteActivity){
            tvTitle.setText("打开通知功能");
            tvDesc.setText("及时了解你关注的房源动态，\n去开启通知！");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.home_dialog_notify;
    }

    /**
     * Both buttons bump the counter first, so the next detect from the same activity class returns
     * false. Dismiss failures are swallowed so a click cannot crash the host.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                later(getActivity());
                event(getActivity(),"我知道了按钮点击量");
                // Passing tvDesc instead of the clicked button is what makes onClick open the
                // permission settings page.
                onClick(tvDesc);
                try {
                    dismiss();
                } catch (Exception e) {
                }
                break;
            case R.id.iv_close:
                later(getActivity());
                event(getActivity(),"以后再说按钮点击量");
                try {
                    dismiss();
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == tvDesc) {
            new PermissionPageUtils(view.getContext()).jumpPermissionPage();
        }
        super.onClick(view);
    }


    /**
     * Reads, adds one and writes back under the key detect reads. For example, 0 becomes 1, which
     * already fails detect's count < 1 test.
     */
    private void later(Context context) {
        int count = SharedPrefsUtils.getInt(context.getClass().getName() + ".notify.count");
        count = count + 1;
        SharedPrefsUtils.putInt(context.getClass().getName() + ".notify.count", count);
    }

    private void event(Context context,String event){
        String desc;
        // Only HouseDetailActivity gets its own description; every other host, HouseSuiteActivity
        // included, is logged under the other one.
        if(context instanceof HouseDetailActivity){
            desc = "楼盘详情页打开通知弹窗";
        }else{
            desc = "首页打开通知弹窗";
        }
        V3Utils.onEvent(context,desc,event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOn(getActivity())) {
            try {
                dismiss();
            } catch (Exception e) {
            }
        }
    }
}
