/*
 * Shows an order-result dialog whose texts, button color and layout come from a serialized
 * DetailBottomVH.Config passed in the fragment arguments. The create methods put the config into
 * the arguments under key "c", and initIntent reads it back before initContentView applies it to
 * the bound views. Views are bound twice, in onCreateView and in initContentView, and both
 * unbinders are released in onDestroyView. When the config carries a WeChat number, the dialog
 * swaps the submit button for a copy panel. The copy button puts the number on the clipboard,
 * shows a custom toast and logs an event.
 */
package com.soldatra.dalvodor.v4;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.v3.V3Utils;

/**
 * 下单
 *
 */
public class OrderSuccessDialogV1902 extends AfDialogFragment<OrderSuccessDialogV1902.OrderListener> {
    /**
     * Read from the arguments in initIntent; initContentView dereferences it without a null check.
     */
    DetailBottomVH.Config config;

    public interface OrderListener {
        void onOk();
    }

    /**
     * Binding made in initContentView; unbinder1 holds the separate binding made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_submit)
    RoundButton btnSubmit;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_wechat_desc)
    TextView tvWechatDesc;
    Unbinder unbinder1;
    @BindView(R.id.btn_copy)
    RoundButton btnCopy;
    @BindView(R.id.ll_wechat)
    RelativeLayout llWechat;
    @BindView(R.id.tv_wechat_value)
    RoundButton tvWechatValue;

    @Override
    protected void initContentView(View v) {
        super.initContentView(v);
        unbinder = ButterKnife.bind(this, v);
        // Each optional field only overrides the layout's default when it is set, so an empty text
        // leaves the inflated text in place.
        if (!TextUtils.isEmpty(config.orderTitle)) {
            tvTitle.setText(config.orderTitle);
        }
        if (!TextUtils.isEmpty(config.orderDesc)) {
            tvDesc.setText(config.orderDesc);
        }
        if (!TextUtils.isEmpty(config.submitText)) {
            btnSubmit.setText(config.submitText);
        }
        // Zero means "keep the layout background", so a fully transparent color (also 0) cannot be
        // requested this way.
        if (config.submitBg != 0) {
            btnSubmit.setBackgroundColor(config.submitBg);
        }
        if (!TextUtils.isEmpty(config.orderTip)) {
            tvTip.setText(config.orderTip);
            tvTip.setVisibility(View.VISIBLE);
        }
        if (config.orderDescGravity != 0) {
            tvDesc.setGravity(config.orderDescGravity);
        }
        // A WeChat number changes the dialog's mode: the copy panel and close icon appear and the
        // submit button is removed, so onOk can then never fire.
        if (!TextUtils.isEmpty(config.wechat_number)) {
            tvWechatValue.setText(config.wechat_number);
            tvWechatDesc.setText(config.wechat_number_describe);
            llWechat.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each bind call produced its own binding object, so both must be unbound to clear the
        // view fields and detach the click listeners.
        unbinder.unbind();
        unbinder1.unbind();
    }

    @OnClick({R.id.iv_close, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_submit:
                doSubmit();
                break;
        }
    }

    private void doSubmit() {
        // The dialog is dismissed before the listener runs, so onOk sees it already closing.
        dismiss();
        if (listener != null) {
            listener.onOk();
        }
    }

    @Override
    protected void initIntent(Bundle args) {
        super.initIntent(args);
        config = (DetailBottomVH.Config) args.getSerializable("c");
    }

    /**
     * Convenience overload that wraps just a title and a description in a fresh Config with every
     * other option left at its default.
     */
    public static OrderSuccessDialogV1902 create(String title, String content, OrderListener l) {
        DetailBottomVH.Config c = new DetailBottomVH.Config();
        c.orderTitle = title;
        c.orderDesc = content;
        return create(c, l);
    }

    public static OrderSuccessDialogV1902 create(DetailBottomVH.Config c, OrderListener l) {
        OrderSuccessDialogV1902 dlg = new OrderSuccessDialogV1902();
        Bundle b = new Bundle();
        b.putSerializable("c", c);
        dlg.setArguments(b);
        // No title bar, using the app's dimmed dialog style.
        dlg.setStyle(STYLE_NO_TITLE, R.style.Dialog_WhenLarge_Dim);
        dlg.setDialogListener(l);
        return dlg;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_order_success_v1902;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, contentView);
        return contentView;
    }

    /*
     * 复制
     */
    @OnClick(R.id.btn_copy)
    public void onClick() {
        // Copies whatever the value button currently displays, which is the config's WeChat number
        // once initContentView has run.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", tvWechatValue.getText()));
        showToast(getActivity(), "复制成功，快打开微信加小尾");
        V3Utils.onEvent(getActivity(), "复制微信号触发事件", "");
    }

    /**
     * Builds the toast from a hand-made TextView instead of the default layout, so the message
     * shows as white 14dp text on a rounded, 80%-black pill, centered vertically.
     */
    private void showToast(Context context, CharSequence msg) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        tv.setMinHeight(AppUtils.dp2px(context, 35));
        // Sets the View-level minimum height as well as the TextView minimum, so both enforce the
        // same 35dp.
        tv.setMinimumHeight(tv.getMinHeight());
        tv.setGravity(Gravity.CENTER);
        int dp6 = AppUtils.dp2px(context, 6);
        tv.setPadding(dp6, 0, dp6, 0);
        RoundedColorDrawable d = new RoundedColorDrawable(AppUtils.dp2px(context, 24), AppUtils.getColor(context,
                R.color.black_alpha_80));
        d.applyTo(tv);
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
}
