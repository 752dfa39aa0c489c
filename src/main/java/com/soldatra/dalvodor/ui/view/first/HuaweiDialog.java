/*
 * Instances are built through create, which sets an empty arguments Bundle, a no-title style and
 * the listener. ButterKnife binds the views once the base class hands over the content view, and
 * unbinds them in onDestroyView. A click on any of the three bound controls dismisses the dialog
 * first, and only the second submit button then calls onOk.
 */
package com.soldatra.dalvodor.ui.view.first;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

/**
 * Explains the permissions before they are asked for (app-store rule). btn_submit2 accepts and
 * tells the listener; the close image and btn_submit1 only close.
 */
public class HuaweiDialog extends AfDialogFragment<HuaweiDialog.OrderListener> {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_submit1)
    RoundButton btn_submit1;
    @BindView(R.id.btn_submit2)
    RoundButton btn_submit2;
    /**
     * The Unbinder is held from initContentView to onDestroyView so the bindings are released
     * together with the view.
     */
    Unbinder unbinder;

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        // The views bound here are valid only until onDestroyView.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are cleared.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.btn_submit1, R.id.btn_submit2})
    public void onViewClicked(View view) {
        // Dismissal comes before the callback, so onOk runs with the dialog already closing.
        dismiss();
        if (view.getId() == R.id.btn_submit2 && listener != null) {
            listener.onOk();
        }
    }

    public static HuaweiDialog create(OrderListener listener) {
        HuaweiDialog dialog = new HuaweiDialog();
        // The Bundle is empty: the dialog carries no arguments of its own.
        dialog.setArguments(new Bundle());
        dialog.setStyle(STYLE_NO_TITLE, R.style.Dialog_WhenLarge);
        dialog.setDialogListener(listener);
        return dialog;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.huawei;
    }

    public interface OrderListener {
        void onOk();
    }
}
