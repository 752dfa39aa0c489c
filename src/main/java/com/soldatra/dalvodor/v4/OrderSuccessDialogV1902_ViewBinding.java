/*
 * Binds the dialog's views and click handlers in the ButterKnife style: the constructor looks up
 * each required view by id and writes it into the dialog's fields. The three clickable views
 * (close, submit, copy) also get debouncing listeners that forward to onViewClicked or onClick,
 * and are kept in fields so unbind can detach them. unbind clears every field it set and may run
 * only once per instance.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class OrderSuccessDialogV1902_ViewBinding implements Unbinder {
    /**
     * The bound dialog; set to null by unbind, which also marks the binding as used up.
     */
    private OrderSuccessDialogV1902 target;

    /**
     * Kept only so unbind can remove the click listener from the close icon, the submit button and
     * the copy button respectively.
     */
    private View view7f0b02d1;
    private View view7f0b0192;
    private View view7f0b013d;

    public OrderSuccessDialogV1902_ViewBinding(final OrderSuccessDialogV1902 target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent from the inflated
        // layout, so the layout must contain every id listed here.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view7f0b02d1 = view;
        // The debouncing wrapper drops rapid repeat taps before they reach the dialog's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView
                .class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
        view7f0b0192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvWechatDesc = Utils.findRequiredViewAsType(source, R.id.tv_wechat_desc, "field 'tvWechatDesc'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onClick'");
        target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", RoundButton.class);
        view7f0b013d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", RelativeLayout
                .class);
        target.tvWechatValue = Utils.findRequiredViewAsType(source, R.id.tv_wechat_value, "field " +
                "'tvWechatValue'", RoundButton.class);
    }

    @Override
    public void unbind() {
        OrderSuccessDialogV1902 target = this.target;
        // A second unbind on the same binding throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.btnSubmit = null;
        target.tvTip = null;
        target.tvWechatDesc = null;
        target.btnCopy = null;
        target.llWechat = null;
        target.tvWechatValue = null;

        // Listeners are detached so the views no longer hold the dialog through the anonymous
        // classes.
        view7f0b02d1.setOnClickListener(null);
        view7f0b02d1 = null;
        view7f0b0192.setOnClickListener(null);
        view7f0b0192 = null;
        view7f0b013d.setOnClickListener(null);
        view7f0b013d = null;
    }
}
