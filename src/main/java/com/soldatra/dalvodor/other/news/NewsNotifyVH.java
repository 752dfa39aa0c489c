/*
 * Notification prompt row. update shows the row when notifications are off and it has not been
 * dismissed from the current activity class. onViewClicked either dismisses the row or opens the
 * permission settings. onResume hides the row once notifications are on. Dismissals are counted in
 * shared preferences under the context class name plus .notify.count, so they are remembered per
 * activity class.
 */
package com.soldatra.dalvodor.other.news;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.home.NoticeTipDialog;
import com.soldatra.dalvodor.util.PermissionPageUtils;
import com.soldatra.dalvodor.v3.V3Utils;

public class NewsNotifyVH extends AfViewHolder {
    public NewsNotifyVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Dismissing raises the stored count, so later update calls find it at 1 or more and
            // leave the row hidden.
            case R.id.tv_desc:
                final String className = view.getContext().getClass().getName();
                String key = className + ".notify.count";
                int count = SharedPrefsUtils.getInt(key) + 1;
                SharedPrefsUtils.putInt(key, count);
                itemView.setVisibility(View.GONE);
                break;
            case R.id.btn_submit:
                V3Utils.onEvent(getContext(), "资讯详情页打开通知提醒", "开启通知按钮点击量");
                new PermissionPageUtils(view.getContext()).jumpPermissionPage();
                break;
        }
    }

    RoundButton btnSubmit;

    TextView tvDesc;

    /**
     * Only ever makes the row visible and never hides it, so its starting visibility comes from
     * the layout or from earlier calls.
     */
    public void update() {
        Context context = getContext();
        boolean isOn = NoticeTipDialog.isOn(context);
        if (!isOn) {
            isOn = SharedPrefsUtils.getInt(context.getClass().getName() + ".notify.count") < 1;
            if (isOn) {
                itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onResume() {
        if (NoticeTipDialog.isOn(getContext())) {
            try {
                itemView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }
}
