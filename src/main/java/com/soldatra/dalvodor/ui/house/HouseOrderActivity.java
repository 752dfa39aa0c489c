/*
 * Lets the user book an appointment for the item whose aid comes in the launch bundle. The submit
 * text in the title bar and the date row both go through onClick. The date row opens a wheel time
 * picker. Its result returns in onActivityResult and sets both the shown date and mDate. Submit
 * checks name, phone and date, then posts a HouseOrderRequest through the controller. The
 * controller answers through OrderListener: a dialog with the server's info on success, or a toast
 * on failure.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseOrderController;
import com.soldatra.dalvodor.model.house.HouseOrderRequest;
import com.soldatra.dalvodor.model.house.HouseOrderResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.person.WheelTimeActivity;
import com.soldatra.dalvodor.util.StringUtil;

public class HouseOrderActivity extends BaseActivity implements HouseOrderController.OrderListener {

    /**
     * Bundle key that forward writes the aid under and that initIntent and onSaveInstanceState
     * read and write.
     */
    public static final String EXTRA_AID = "extra.aid";
    private HouseOrderController mController;

    private String aid;
    private TextView mTvSubmit;
    private EditText mEdtName;
    private EditText mEdtTel;
    private TextView mEdtDate;
    private CharSequence mName;
    private CharSequence mTel;
    /**
     * Date string returned by the picker; this is what gets sent, while the visible mEdtDate text
     * is only used for the blank check.
     */
    private String mDate;
    private View mDateTime;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.assistant_title_yuyue);
        // The submit control sits in the title bar rather than the form, so its clicks arrive
        // through the shared onClick.
        mTvSubmit = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_text);
        mTvSubmit.setText(R.string.common_submit);
        mTvSubmit.setTextColor(getResources().getColor(R.color.bg_green_title));
        setOnClickListener(mTvSubmit);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mEdtName = (EditText) findViewById(R.id.edt_user_name);
        mEdtTel = (EditText) findViewById(R.id.edt_user_tel);
        mEdtDate = (TextView) findViewById(R.id.edt_date_time);
        mDateTime = findViewById(R.id.ll_date_time);
        // Pre-fills the phone field with the stored phone number; the user can still edit it
        // before submitting.
        mEdtTel.setText(DalvodorConfig.getPhone());
        setOnClickListener(mDateTime);
    }

    @Override
    protected void initData() {
        super.initData();
        mController = new HouseOrderController(this);
        mController.setListener(this);
    }

    /**
     * Checks name, then phone, then date, and stops at the first blank one with its own toast, so
     * each tap shows at most one message; a request is built and posted only when all three are
     * filled.
     */
    private void load(boolean fromCache) {
        mName = mEdtName.getText();
        mTel = mEdtTel.getText();
        if (StringUtil.isBlank(mName)) {
            AbToastUtil.showToast(this, R.string.assistant_name_input);
            return;
        }
        if (StringUtil.isBlank(mTel)) {
            AbToastUtil.showToast(this, R.string.change_phone_input);
            return;
        }
        if (StringUtil.isBlank(mEdtDate.getText().toString())) {
            AbToastUtil.showToast(this, R.string.assistant_time_not_null);
            return;
        }
        HouseOrderRequest req = new HouseOrderRequest();
        req.aid = aid;
        req.username = mName.toString();
        req.telphone = mTel.toString();
        // Sends mDate rather than the field text; onActivityResult sets both together.
        req.datetime = mDate;
        mController.post(req, fromCache);
    }

    public void onClick(View v) {
        super.onClick(v);
        if (v == mDateTime) {
            // 12291 is the request code that onActivityResult checks to recognise the picker's
            // result.
            WheelTimeActivity.forward(null, this, 12291, true, 2030);
        }
        if (v == mTvSubmit) {
            load(false);
        }
    }

    @Override
    public void onLoadOrderSuccess(HouseOrderResponse response) {
        showTip(response.info);
    }

    private void showTip(String info) {
        // The dialog is shown before its window content is replaced, so the custom tip layout
        // takes the place of the default content; touching outside does not close it, but the back
        // key still cancels it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View v = View.inflate(this, R.layout.dialog_tip_order, null);
        TextView infoTv = (TextView) v.findViewById(R.id.tv_info);
        infoTv.setText(info);
        dialog.getWindow().setContentView(v);
        // Dismissing and then finishing ends the booking screen once the user confirms the result.
        dialog.getWindow().findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onLoadOrderFail(NetworkError error) {
        AbToastUtil.showToast(this, R.string.order_fail);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        aid = bundle.getString(EXTRA_AID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_AID, aid);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12291 && data != null) {
            if (data != null) {
                // The chosen value is read from the "birth" extra of the returned intent.
                String date = data.getStringExtra("birth");
                mEdtDate.setText(date);
                mDate = date;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void forward(Context context, String id) {
        Intent intent = new Intent(context, HouseOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_AID, id);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }
}
