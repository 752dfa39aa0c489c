/*
 * Shows an appointment dialog that takes a phone number, requests an SMS code through
 * LoginCodeController and passes an OrderRequest to the caller's OrderListener. create packs a
 * DetailBottomVH.Config into the arguments, and initIntent reads it back; the layout choice and
 * the texts both come from it. The mode field is fixed in initContentView by whether the code row
 * starts visible. It chooses between a two-step flow, where the code row replaces the phone field,
 * and a single screen holding both fields. getCode and both controller callbacks share the mutex
 * flag, and getCodeCount lets single-screen mode report onGetPhone once.
 */
package com.soldatra.dalvodor.v4;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.StringUtils;
import cn.soldemex.af.view.CountDownButton;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.Controller;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseSpecialOrderController;
import com.soldatra.dalvodor.controller.LoginCodeController;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.util.StringUtil;

/**
 * 预约对话框
 */
public class OrderDialogV1902 extends AfDialogFragment<OrderDialogV1902.OrderListener> implements
        LoginCodeController.LoginCodeListener {
    ImageView ivClose;
    TextView tvTitle;
    TextView tvDesc;
    EditText etPhone;
    EditText etCode;
    CountDownButton btnCode;
    LinearLayout llCode;
    RoundButton btnSubmit;
    View view1;

    private LoginCodeController mCodeController = new LoginCodeController(this);
    private String phone;
    private LoginCodeController.CodeResponse code;

    Unbinder unbinder;
    DetailBottomVH.Config config;
    String title;
    String desc;
    /**
     * Counts successful code replies; while it is 0, single-screen mode reports onGetPhone.
     */
    int getCodeCount = 0;
    boolean mutex = false;
    /**
     * 0 when the layout starts with the code row hidden and 1 when the row is already visible; set
     * once in initContentView.
     */
    int mode;

    @Override
    protected int getContentLayout() {
        // A config layoutId of 0 or less falls back to the default layout; config must already be
        // set by initIntent.
        return config.layoutId > 0 ? config.layoutId : R.layout.dialog_order_v1902;
    }

    @Override
    public void onLoginCodeSuccess(LoginCodeController.CodeResponse code) {
        this.code = code;
        // In mode 0 the first success swaps the phone field for the code row. Later replies find
        // the phone field already gone and change nothing.
        if (mode == 0) {
            if (etPhone.getVisibility() == View.VISIBLE) {
                etPhone.setVisibility(View.GONE);
                llCode.setVisibility(View.VISIBLE);
            }
        }
        tvDesc.setGravity(Gravity.CENTER_HORIZONTAL);
        // Masks the middle four digits. For 12345678901, deleting indices 3 to 6 gives 1238901,
        // and inserting **** at index 3 gives 123****8901.
        StringBuilder ext = new StringBuilder(etPhone.getText().toString().trim());
        ext.delete(3, 7);
        ext.insert(3, "****");
        String str = String.format("已向%s发送了验证码", ext);
        tvDesc.setText(str);

        mutex = false;
        btnCode.setHint("重新获取");
        showSoftInputFromWindow(getActivity(), etCode);
        // Mode 1 has no separate phone step, so the first successful reply stands in for it and
        // reports onGetPhone; in mode 0, goNext has already done so.
        if (mode != 0
                && getCodeCount == 0 && listener != null
                && !TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            listener.onGetPhone();
        }
        if (listener != null) {
            // Unlike the sale dialog, this one reports onGetCode on every successful code reply
            // rather than at submit.
            listener.onGetCode();
        }
        getCodeCount++;
    }

    /**
     * Makes the edit text focusable and focused, then asks the activity window to keep the soft
     * keyboard shown.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onLoginCodeFail(RestError error) {
        DialogUtils.showToast(getActivity(), VolleyUtils.getError(getActivity(), error));
        mutex = false;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        unbinder = ButterKnife.bind(this, view);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isMobileNO(s.toString())) {
                    btnSubmit.setEnabled(true);
                }
            }
        });
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
        // A logged-in user gets the stored phone filled in and the submit button enabled; anyone
        // else gets focus in the phone field.
        if (DalvodorConfig.isLogin() && DalvodorConfig.getUser() != null) {
            etPhone.setText(DalvodorConfig.getUser().phone);
            btnSubmit.setEnabled(true);
        } else {
            etPhone.requestFocus();
        }
        if (!TextUtils.isEmpty(config.orderPhoneHint)) {
            etPhone.setHint(config.orderPhoneHint);
        }
        // Optional button text from config replaces the layout's default text.
        if (!TextUtils.isEmpty(config.submitText)) {
            btnSubmit.setText(config.submitText);
        }

        btnCode.setTotalTime(45000L);
        // This must run after binding, because mode is read from the inflated layout's initial
        // visibility.
        if (llCode.getVisibility() == View.VISIBLE) {
            mode = 1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.btn_code:
                getCode();
                break;
            case R.id.btn_submit:
                doSubmit();
                break;
            default:
                break;
        }
    }

    private void doSubmit() {
        // A visible code row submits, and otherwise a visible phone field goes through goNext; if
        // neither is visible, the tap does nothing.
        if (llCode.getVisibility() == View.VISIBLE) {
            long start = System.currentTimeMillis();
            Controller.log("submit + " + start);
            if (TextUtils.isEmpty(etCode.getText())) {
                DialogUtils.showToast(getActivity(), etCode.getHint());
                return;
            }
            HouseSpecialOrderController.OrderRequest extra = new HouseSpecialOrderController.OrderRequest();
            if (!StringUtil.isBlank(etPhone.getText())) {
                extra.phone = etPhone.getText().toString().trim();
            }
            if (!StringUtil.isBlank(etCode.getText())) {
                extra.captcha = etCode.getText().toString().trim();
            }
            if (DalvodorConfig.isLogin() && DalvodorConfig.getUser() != null) {
                extra.name = DalvodorConfig.getUser().nickname;
            }
            if (DalvodorConfig.isLogin()) {
                extra.has_login = "1";
            }
            if (listener != null) {
                // The listener receives the request and the dialog closes at once; phone and
                // captcha are trimmed and set only when non-blank.
                listener.onOrder(extra);
            }
            Controller.log("submit end + " + (System.currentTimeMillis() - start));
            dismiss();
        } else if (etPhone.getVisibility() == View.VISIBLE) {
            goNext();
        }
    }

    private void goNext() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            DialogUtils.showToast(etPhone.getContext(), etPhone.getHint().toString());
            return;
        }
        if (!StringUtil.isMobileNO(etPhone.getText().toString().trim())) {
            DialogUtils.showToast(etPhone.getContext(), R.string.error_invalid_mobile);
        } else {
            // Only mode 0 reports the phone here; mode 1 reports it from the first successful code
            // reply.
            if (mode == 0 && listener != null && !TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                listener.onGetPhone();
            }
            getCode();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The number is checked here as well, because a tap on the code button calls getCode
        // directly without going through goNext.
        if (!StringUtil.isMobileNO(etPhone.getText().toString().trim())) {
            DialogUtils.showToast(etPhone.getContext(), R.string.error_invalid_mobile);
            return;
        }
        // Only one request may be pending. The countdown starts before the reply arrives, and
        // either callback clears mutex.
        if (!mutex) {
            mutex = true;
            phone = etPhone.getText().toString().trim();
            mCodeController.getCode(phone);
            btnCode.start();
        } else {
            DialogUtils.showToast(getActivity(), "您的操作太频繁了，请稍候再试~");
        }
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        title = bundle.getString("t");
        desc = bundle.getString("d");
        // The config comes from the "c" key that create writes, and title and desc are then taken
        // from it, so a null config throws here.
        this.config = (DetailBottomVH.Config) bundle.getSerializable("c");
        title = config.orderTitle;
        desc = config.orderDesc;
    }

    public static OrderDialogV1902 create(DetailBottomVH.Config config,
                                          OrderListener listener) {
        OrderDialogV1902 frg = new OrderDialogV1902();
        Bundle args = new Bundle();
        args.putSerializable("c", config);
        frg.setArguments(args);
        frg.setStyle(STYLE_NO_TITLE, R.style.Dialog_WhenLarge_Dim);
        // Registers listener as the dialog listener, after the config is stored in the arguments
        // and the no-title dimmed style is applied.
        frg.setDialogListener(listener);
        return frg;
    }

    public interface OrderListener {
        void onGetPhone();

        void onGetCode();

        void onOrder(HouseSpecialOrderController.OrderRequest extra);
    }
}
