/*
 * Shows one offer's detail by its id and lets the user apply for it with a name and phone number.
 * forward does nothing for an empty id and sends users who are not logged in to LoginActivity.
 * Otherwise it starts this screen with the id in a bundle, which initIntent reads into mId.
 * initData creates HousePrivilegeListController and requests the detail, and
 * onLoadPrivilegeDetailSuccess fills the image, description and phone and keeps the product id and
 * protocol text in view tags. Submitting requires the agreement box; apply validates the name and
 * phone, and onApplySuccess closes the screen.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ab.fragment.AbSampleDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HousePrivilegeListController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.house.HousePrivilegeApplyRequest;
import com.soldatra.dalvodor.model.house.HousePrivilegeListResponse;
import com.soldatra.dalvodor.model.house.HousePrivilegeRequest;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;

/**
 * 优惠详情页
 */
public class HousePrivilegeDetailActivity extends BaseActivity implements
        HousePrivilegeListController.PrivilegeListListener {

    /**
     * Bundle key for whether forward was called from HouseDetailActivity; written and restored
     * together with mId.
     */
    private static final String EXTRA_FROM_DETAIL = "from_detail";

    private SimpleDraweeView mIvImage;

    private TextView mTvDesc;

    private TextView mEtName;

    private TextView mEtPhone;

    private TextView mTvProtocol;

    private TextView mBtnSubmit;

    private CheckBox mChkAgree;

    private HousePrivilegeListController mController;

    /**
     * Offer id from the bundle, used to request the detail and as the fallback product id in
     * apply.
     */
    private String mId;

    /**
     * Dialog that shows the protocol text, kept so that hideProtocolDialog can dismiss it.
     */
    private AbSampleDialogFragment mRealDialog;

    /**
     * 是否从楼盘详情页进入
     */
    private boolean mFromHouseDetail;

    /**
     * Close icon of the latest protocol dialog, compared in onClick and replaced each time a
     * dialog is shown.
     */
    private View mDialogClose;

    private HousePrivilegeListResponse.HousePrivilege mPrivilegeInfo;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_privilege_detail;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.house_privilege_apply);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mIvImage = (SimpleDraweeView) findViewById(R.id.iv_image);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mEtName = (TextView) findViewById(R.id.et_name);
        mEtPhone = (TextView) findViewById(R.id.et_phone);
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        mChkAgree = (CheckBox) findViewById(R.id.chk_agree);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);

        // Routes these clicks to onClick.
        setOnClickListener(mTvProtocol, mChkAgree, mBtnSubmit, mIvImage);

        // Comes after the listener registration, which can mark a view clickable, so the image
        // stays inert.
        mIvImage.setClickable(false);
    }

    @Override
    protected void initData() {
        super.initData();
        mController = new HousePrivilegeListController(this);
        mController.setListener(this);
        // true is forwarded as needCache, so the controller may answer from cache.
        loadPrivilegeDetail(true);
    }

    private void loadPrivilegeDetail(boolean needCache) {
        HousePrivilegeRequest req = new HousePrivilegeRequest();
        req.product_id = mId;
        mController.loadDetail(req, needCache);
    }

    private void apply() {
        HousePrivilegeApplyRequest req = new HousePrivilegeApplyRequest();
        req.phone = mEtPhone.getText().toString();
        req.realname = mEtName.getText().toString();
        // The product id is stored on the button when the detail loads; until then it is mId,
        // by which the detail is asked for.
        req.product_id = (String) mBtnSubmit.getTag();
        if (TextUtils.isEmpty(req.product_id)) {
            req.product_id = mId;
        }
        // An empty name shows the field's own hint as the message, and the phone must pass
        // StringUtil.isMobileNO. Only when both pass is the loading dialog shown; onApplySuccess
        // or onApplyFailure hides it.
        if (TextUtils.isEmpty(req.realname)) {
            AbToastUtil.showToast(this, mEtName.getHint().toString());
        } else if (!StringUtil.isMobileNO(req.phone)) {
            AbToastUtil.showToast(this, R.string.error_invalid_mobile);
        } else {
            showLoadingDialog();
            mController.apply(req);
        }
    }

    @Override
    public void onLoadPrivilegeListSuccess(HousePrivilegeListResponse out,
                                           boolean fromCache) {
    }

    @Override
    public void onLoadPrivilegeListFailure(NetworkError error) {
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

    @Override
    public void onLoadPrivilegeDetailSuccess(
            HousePrivilegeListResponse.HousePrivilege out, boolean fromCache) {
        // Utils.autoHeightFresco fits the image height. The product id goes on the submit button's
        // tag for apply, and the protocol text goes on the protocol view's tag for
        // showProtocolDialog.
        Utils.autoHeightFresco(mIvImage, out.special_power_thumb);
        mTvDesc.setText(out.special_power_content);
        mBtnSubmit.setTag(out.product_id);
        mEtPhone.setText(out.phone);
        mTvProtocol.setTag(out.protocol);
    }

    @Override
    public void onLoadPrivilegeDetailFailure(NetworkError error) {
        AbToastUtil.showToast(this, error.getUserToast(this));
        // The error also replaces the description, so the page shows why no detail appears.
        mTvDesc.setText(error.getUserToast(this));
    }

    @Override
    public void onApplySuccess(BaseResponse out,
                               HousePrivilegeApplyRequest input) {
        hideLoadingDialog();
        AbToastUtil.showToast(this, out.getMessage());
        // The screen closes after a successful application.
        finish();
    }

    @Override
    public void onApplyFailure(NetworkError error) {
        hideLoadingDialog();
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            // If the agreement box is unchecked, the request is not sent and the return also skips
            // the base click handler.
            if (!mChkAgree.isChecked()) {
                AbToastUtil.showToast(this,
                        R.string.house_privilege_apply_error_not_agree);
                return;
            }
            apply();
        } else if (v == mTvProtocol) {
            // Before the detail loads, this tag is null.
            showProtocolDialog((String) v.getTag());
        } else if (v == mDialogClose) {
            hideProtocolDialog();
        }
        super.onClick(v);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void hideProtocolDialog() {
        if (mRealDialog != null) {
            mRealDialog.dismiss();
        }
    }

    /**
     * 显示协议
     */
    private void showProtocolDialog(String protocol) {
        // Each call builds a new view and dialog, and mDialogClose and mRealDialog always point at
        // the latest one.
        View view = View.inflate(this, R.layout.house_privilege_protocol_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(protocol);
        mDialogClose = view.findViewById(R.id.iv_close);
        setOnClickListener(mDialogClose);
        mRealDialog = AbDialogUtil.showDialog(view, Gravity.CENTER, android.R.style.Theme_Black_NoTitleBar);
    }

    /**
     * 进入页面
     */
    public static void forward(Fragment f, Context context, String id,
                               int requestCode) {
        // With an empty id nothing opens; without a login the login screen opens instead of this
        // one.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (!DalvodorConfig.isLogin()) {
            LoginActivity.forward(context);
            return;
        }

        Intent intent = new Intent(context, HousePrivilegeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_UID, id);
        // True only when the caller's context is the house detail screen.
        bundle.putBoolean(EXTRA_FROM_DETAIL,
                context instanceof HouseDetailActivity);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        // The fragment is preferred so that it receives the result; a Context that is not an
        // Activity can only start the screen without a result.
        if (f != null) {
            f.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saved under the same keys that initIntent reads.
        bundle.putString(Intent.EXTRA_UID, mId);
        bundle.putBoolean(EXTRA_FROM_DETAIL, mFromHouseDetail);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mId = bundle.getString(Intent.EXTRA_UID);
        mFromHouseDetail = bundle.getBoolean(EXTRA_FROM_DETAIL);
    }
}
