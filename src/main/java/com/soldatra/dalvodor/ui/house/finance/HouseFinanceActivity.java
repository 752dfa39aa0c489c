/*
 * Runs the loan application form: the user picks a house in a separate screen, fills in amount,
 * name and phone, ticks the agreement and submits through a FinanceController. The controller
 * answers through the FinaceListener callbacks below, so each request here pairs with a
 * success/fail method: getCode with onCode*, doSubmit with onValidate*, and the protocol link with
 * onProtocol*. The picked house comes back through onActivityResult, which fills the house field
 * and keeps its id in pid for the request. The protocol text is shown in a dialog whose close icon
 * is looked up only when that dialog is built.
 */
package com.soldatra.dalvodor.ui.house.finance;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment.AbDialogOnClickListener;
import com.ab.fragment.AbSampleDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.FinanceController;
import com.soldatra.dalvodor.controller.FinanceController.FinaceListener;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.house.HouseQuitAddResponse;
import com.soldatra.dalvodor.model.house.finance.HouseFinanceRequest;
import com.soldatra.dalvodor.model.user.MessageCodeRequest;
import com.soldatra.dalvodor.model.user.MessageCodeResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.house.HouseQiutAddActivity;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.TimeButton;

public class HouseFinanceActivity extends BaseActivity implements FinaceListener {

    /**
     * Request code for the house picker; onActivityResult only handles results that carry it.
     */
    public static final int REQ_SELECT = 0x01;
    private View mHouse;

    private EditText mEdtHouse;
    private EditText mEdtCny;
    private EditText mEdtName;
    private EditText mEdtTel;

    private TimeButton mBtnCode;
    private EditText mEdtCode;
    private CheckBox mChk;
    private View mProtocol;
    private FinanceController mController;
    private View mSubmit;

    /**
     * Stays -1 until onActivityResult stores the picked house id; doSubmit sends it as product_id.
     */
    private int pid = -1;
    private CharSequence mPhone;

    private CharSequence mCode;
    /**
     * Set only in showProtocolDialog, so until a protocol dialog has been shown it is null and
     * matches no click in onClick.
     */
    private View mDialogClose;
    private AbSampleDialogFragment mRealDialog;
    private View mLoanContent;

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.main_loan_title);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_loan;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mHouse = findViewById(R.id.ll_house);
        mEdtHouse = (EditText) findViewById(R.id.et_house);
        mEdtCny = (EditText) findViewById(R.id.et_cny);
        mEdtName = (EditText) findViewById(R.id.et_name);
        mEdtTel = (EditText) findViewById(R.id.et_tel);
        mEdtCode = (EditText) findViewById(R.id.et_code);
        mChk = (CheckBox) findViewById(R.id.ch_agree);
        mSubmit = findViewById(R.id.btn_submit);
        mProtocol = findViewById(R.id.tv_protocol);
        mLoanContent = findViewById(R.id.ll_loan_content);

        // Registers the tappable views with the base activity's click handling, which routes
        // clicks to onClick below.
        setOnClickListener(
                mDialogClose,
                mHouse, mSubmit, mProtocol, mLoanContent
        );
    }

    @Override
    protected void initData() {
        super.initData();
        // The controller is created here and reports back to this activity, so every callback
        // below runs for requests made through mController.
        mController = new FinanceController(this);
        mController.setListener(this);

        // Prefills the phone field with the stored user phone; getCode and doSubmit read the
        // field, so an edited number wins.
        mEdtTel.setText(DalvodorConfig.getUserPhone());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mHouse) {
            // Opens the house picker for a result; the choice arrives in onActivityResult with
            // REQ_SELECT.
            HouseQiutAddActivity.forward(this, REQ_SELECT);
        } else if (v == mBtnCode) {
            getCode();
        } else if (v == mSubmit) {
            doSubmit();
        } else if (v == mProtocol) {
            // Only requests the protocol; the dialog opens later in onProtocolSuccess.
            mController.getProtocol(new BaseRequest());
        } else if (v == mDialogClose) {
            hideProtocolDialog();
        } else if (v == mLoanContent) {
            HouseFinanceFirstActivity.forward(this);
        }
    }

    /**
     * Each call inflates a fresh dialog view, replaces mDialogClose with its close icon and
     * mRealDialog with the new dialog, so hideProtocolDialog closes the latest one.
     */
    private void showProtocolDialog(String protocol) {
        View view = View.inflate(this, R.layout.house_privilege_protocol_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText(getResources().getString(R.string.loan_agree));
        TextView tv1 = (TextView) view.findViewById(R.id.tv_content);
        tv1.setText(protocol);

        mDialogClose = view.findViewById(R.id.iv_close);
        setOnClickListener(mDialogClose);

        mRealDialog = AbDialogUtil.showDialog(view, Gravity.CENTER, android.R.style.Theme_Black_NoTitleBar);
    }

    private void hideProtocolDialog() {
        // The null check covers a close click arriving before any dialog was created.
        if (mRealDialog != null) {
            mRealDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, so the house field keeps its
        // previous value.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_SELECT) {
                // Expects the picker to return a HouseQuitAddResponse under EXTRA_RETURN_RESULT;
                // its title fills the field and its id goes to pid.
                HouseQuitAddResponse fo = (HouseQuitAddResponse) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                mEdtHouse.setText(fo.title);
                pid = fo.id;
            }
        }
    }

    private void doSubmit() {
        // Read into fields before validation so the typed phone and code remain available after
        // this call.
        mPhone = mEdtTel.getText();
        mCode = mEdtCode.getText();
        // Checks run in order and only the first failing one shows a toast: with the name blank
        // and the box unticked, only loan_name_tip appears.
        if (StringUtil.isBlank(mEdtHouse.getText())) {
            AbToastUtil.showToast(this, R.string.loan_house_tip);
        } else if (StringUtil.isBlank(mEdtCny.getText())) {
            AbToastUtil.showToast(this, R.string.loan_cny_tip);
        } else if (StringUtil.isBlank(mEdtName.getText())) {
            AbToastUtil.showToast(this, R.string.loan_name_tip);

        } else if (StringUtil.isBlank(mPhone)) {
            AbToastUtil.showToast(this, R.string.change_phone_input);
        } else if (!mChk.isChecked()) {
            AbToastUtil.showToast(this, R.string.loan_agree_tip);
        } else {
            HouseFinanceRequest req = new HouseFinanceRequest();
            req.product_id = pid;
            req.phone = mPhone.toString();
            req.realname = mEdtName.getText().toString();
            req.price = mEdtCny.getText().toString();

            // The loading dialog is shown after the request is sent; both onValidateSuccess and
            // onValidateFail hide it.
            mController.validateCode(req);
            showLoadingDialog();
        }
    }

    private void getCode() {
        mPhone = mEdtTel.getText();
        if (StringUtil.isBlank(mPhone)) {
            // canStartCountdown tells the TimeButton whether to start its countdown. It is false on a blank or
            // malformed phone, so the user can tap again at once.
            mBtnCode.canStartCountdown = false;
            AbToastUtil.showToast(this, R.string.change_phone_input);
        } else if (!StringUtil.isMobileNO(mPhone.toString())) {
            mBtnCode.canStartCountdown = false;
            AbToastUtil.showToast(this, R.string.change_phone_invalid);
        } else {
            // Sets the button labels and a countdown length of 60 * 1000, i.e. 60000.
            mBtnCode.setTextAfter("秒").setTextBefore("重新发送").setLenght(60 * 1000);
            mBtnCode.canStartCountdown = true;

            MessageCodeRequest me = new MessageCodeRequest();
            me.phone = mPhone.toString();
            // Fixed object id sent with every code request from this screen.
            me.obj_id = "4";
            mController.getCode(me);
        }
    }

    public static void forward(Context context) {
        Intent intent = new Intent(context, HouseFinanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCodeSuccess(MessageCodeResponse response) {
        // Only confirms the code was sent; the countdown itself is driven by canStartCountdown set
        // in getCode.
        AbToastUtil.showToast(this, R.string.change_code_ok);
    }

    @Override
    public void onCodeFail(NetworkError error) {
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

    @Override
    public void onValidateSuccess(BaseResponse response) {
        hideLoadingDialog();
        // Either button closes the form, so after a successful submit the user returns to the
        // previous screen.
        AbDialogUtil.showAlertDialog(this, android.R.drawable.ic_dialog_info, "提交成功！", response.getMessage(), new AbDialogOnClickListener() {

            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {
                finish();
            }
        });
    }

    @Override
    public void onValidateFail(NetworkError error) {
        hideLoadingDialog();
        // Both handlers are empty, so dismissing the alert leaves the form filled in for another
        // try.
        AbDialogUtil.showAlertDialog(this, android.R.drawable.ic_dialog_alert, "提交失败！", error.getUserToast(this), new AbDialogOnClickListener() {

            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    @Override
    public void onProtocolSuccess(BaseResponse out) {
        // String.valueOf turns a null data object into the text "null" rather than throwing.
        showProtocolDialog(String.valueOf(out.getData()));
    }

    @Override
    public void onProtocolFail(NetworkError error) {
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
