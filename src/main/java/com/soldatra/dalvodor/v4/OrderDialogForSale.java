/*
 * Shows an order dialog that collects a phone number and an SMS code, then hands an OrderRequest
 * to the caller's OrderListener. create packs a DetailBottomVH.Config into the arguments, and
 * initIntent reads it back and takes the title and description from it. initContentView binds the
 * views and fills them in. Clicks reach onViewClicked, which closes the dialog, requests a code
 * through LoginCodeController, or submits. getCode and the two controller callbacks share the
 * mutex flag, so only one code request is pending at a time.
 */
package com.soldatra.dalvodor.v4;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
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
 * The type argument makes the base class's listener field an OrderListener, which doSubmit and
 * goNext call when it is non-null.
 */
public class OrderDialogForSale extends AfDialogFragment<OrderDialogForSale.OrderListener> implements
        LoginCodeController.LoginCodeListener {
    /**
     * Set by the view binding in initContentView and set to null again by unbind in onDestroyView,
     * so these fields are only usable between those two calls.
     */
    ImageView ivClose;
    TextView tvTitle;
    TextView tvDesc;
    EditText etPhone;
    EditText etCode;
    CountDownButton btnCode;
    LinearLayout llCode;
    RoundButton btnSubmit;
    View view1;

    /**
     * Created with this dialog as its listener, so each getCode result arrives in
     * onLoginCodeSuccess or onLoginCodeFail.
     */
    private LoginCodeController mCodeController = new LoginCodeController(this);
    private String phone;
    private LoginCodeController.CodeResponse code;

    Unbinder unbinder;
    DetailBottomVH.Config config;
    String title;
    String desc;
    /**
     * True while a code request is pending. getCode sets it and either callback clears it, so a
     * failed request still lets the user retry.
     */
    boolean mutex = false;

    @Override
    public void onLoginCodeSuccess(LoginCodeController.CodeResponse code) {
        this.code = code;
        mutex = false;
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
                // This only ever enables the submit button; the button stays enabled even if the
                // number is later edited into an invalid one.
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
        // A logged-in user gets the stored phone filled in and can submit at once; anyone else
        // gets focus in the phone field to type a number.
        if (DalvodorConfig.isLogin() && DalvodorConfig.getUser() != null) {
            etPhone.setText(DalvodorConfig.getUser().phone);
            btnSubmit.setEnabled(true);
        } else {
            etPhone.requestFocus();
        }
        // Needs config to be set by initIntent before this runs.
        if (!TextUtils.isEmpty(config.orderPhoneHint)) {
            etPhone.setHint(config.orderPhoneHint);
        }
        // Gives view1 a light grey background with 4dp rounded corners.
        new RoundedColorDrawable(AppUtils.dp2px(getActivity(), 4), 0xFFF2F2F2).applyTo(view1);

        // After each start, the code button counts down 45000 ms, which is 45 seconds.
        btnCode.setTotalTime(45000L);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_order_for_sale;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in initContentView; the binding throws if it is
        // unbound a second time.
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

    /**
     * An invisible phone field sends the tap to goNext, which validates the number and asks for a
     * code. Otherwise the order is built only when the code row is visible, and the tap does
     * nothing if it is not.
     */
    private void doSubmit() {
        if (etPhone.getVisibility() == View.INVISIBLE) {
            goNext();
        } else {
            if (llCode.getVisibility() == View.VISIBLE) {
                long start = System.currentTimeMillis();
                Controller.log("submit + " + start);
                // An empty code stops submission and shows the field's hint as a toast.
                if (TextUtils.isEmpty(etCode.getText())) {
                    DialogUtils.showToast(getActivity(), etCode.getHint());
                    return;
                }
                if (listener != null) {
                    // This dialog reports onGetCode at submit time, after a code has been entered
                    // and just before onOrder.
                    listener.onGetCode();
                }
                HouseSpecialOrderController.OrderRequest extra = new HouseSpecialOrderController.OrderRequest();
                // Phone and captcha are trimmed and set only when non-blank; name and has_login
                // depend on the login state.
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
                    listener.onOrder(extra);
                }
                Controller.log("submit end + " + (System.currentTimeMillis() - start));
                // The dialog closes right after handing the request to the listener; acting on the
                // request is left to the listener.
                dismiss();
            }
        }
    }

    /**
     * An empty field shows its hint, an invalid number shows the error string, and a valid number
     * reports onGetPhone and then calls getCode.
     */
    private void goNext() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            DialogUtils.showToast(etPhone.getContext(), etPhone.getHint().toString());
            return;
        }
        if (!StringUtil.isMobileNO(etPhone.getText().toString().trim())) {
            DialogUtils.showToast(etPhone.getContext(), R.string.error_invalid_mobile);
        } else {
            if (listener != null && !TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                listener.onGetPhone();
            }
            this.phone = etPhone.getText().toString().trim();
            getCode();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // While a request is pending, a repeat tap only shows a "too frequent" toast. Otherwise
        // the trimmed phone is sent and the countdown starts at once, before any reply.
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

    /**
     * Puts config in the arguments, applies the no-title dimmed dialog style and registers
     * listener as the dialog listener.
     */
    public static OrderDialogForSale create(DetailBottomVH.Config config,
                                            OrderListener listener) {
        OrderDialogForSale frg = new OrderDialogForSale();
        Bundle args = new Bundle();
        args.putSerializable("c", config);
        frg.setArguments(args);
        frg.setStyle(STYLE_NO_TITLE, R.style.Dialog_WhenLarge_Dim);
        frg.setDialogListener(listener);
        return frg;
    }

    /**
     * Callbacks in call order: goNext calls onGetPhone after a valid number, and doSubmit calls
     * onGetCode and then onOrder once a code is entered.
     */
    public interface OrderListener {
        public void onGetPhone();

        public void onGetCode();

        public void onOrder(HouseSpecialOrderController.OrderRequest extra);
    }
}
