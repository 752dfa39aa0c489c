/*
 * Dialog that offers an app update and sends the user to a download link. create stores the
 * CheckResponse in the arguments under "af.data", then sets the style and listener. initIntent
 * reads the response back under that key, and onSaveInstanceState writes it again so a recreated
 * dialog keeps it. initContentView shows the description and logs an analytics event. The close
 * and submit buttons each log an event and dismiss; submit first opens the link through a browser
 * chooser.
 */
package com.soldatra.dalvodor.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.util.DialogUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.my.CheckUpdateController;
import com.soldatra.dalvodor.v3.V3Utils;

public class HomeUpdateDialog extends AfDialogFragment<AfDialogFragment.DefaultDialogListener> {
    private CheckUpdateController.CheckResponse mInfo;

    private TextView mTvDesc;
    private View mIvClose;
    private View mBtnSubmit;

    @Override
    protected int getContentLayout() {
        return R.layout.home_dialog_update;
    }

    @Override
    protected void initContentView(View parent) {
        super.initContentView(parent);
        mTvDesc = (TextView) parent.findViewById(R.id.tv_desc);
        mIvClose = parent.findViewById(R.id.iv_close);
        mBtnSubmit = parent.findViewById(R.id.btn_submit);
        // Both views route taps to onClick below.
        setOnClickListener(mIvClose, mBtnSubmit);

        // mInfo must already be set, so initIntent has to run before this method with a bundle
        // holding "af.data".
        mTvDesc.setText(mInfo.description);
        V3Utils.onEvent(getActivity(), "APP升级弹窗触发事件", "");
    }

    @Override
    protected void initIntent(Bundle savedInstanceState) {
        super.initIntent(savedInstanceState);
        mInfo = (CheckUpdateController.CheckResponse) savedInstanceState.
                getSerializable("af.data");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The same key that create and initIntent use.
        outState.putSerializable("af.data", mInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvClose) {
            V3Utils.onEvent(getActivity(), "APP升级选择取消事件", "");
            dismiss();
        } else if (v == mBtnSubmit) {
            V3Utils.onEvent(getActivity(), "APP升级选择立即升级事件", "");
            accept();
            dismiss();
        }
        // The base class still sees every click, after any dismiss above.
        super.onClick(v);
    }

    private void accept() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // FLAG_ACTIVITY_NEW_TASK is added only for forced updates.
            if (mInfo.force) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setData(Uri.parse(mInfo.downloadLink));
            // Starting through the host activity with request code 1 sends any result to that
            // activity's onActivityResult, not to this fragment.
            getActivity().startActivityForResult(Intent.createChooser(intent, "请选择浏览器下载"), 1);
        } catch (Exception e) {
            DialogUtils.showToast(getActivity().getApplicationContext(), "无法打开浏览器下载");
        }
    }

    public static HomeUpdateDialog create(CheckUpdateController.CheckResponse data,
        AfDialogFragment.DefaultDialogListener l) {
        HomeUpdateDialog dlg = new HomeUpdateDialog();
        Bundle b = new Bundle();
        b.putSerializable("af.data", data);
        dlg.setArguments(b);
        dlg.setStyle(STYLE_NO_TITLE, R.style.Dialog_WhenLarge);
        dlg.setDialogListener(l);
        return dlg;
    }
}
