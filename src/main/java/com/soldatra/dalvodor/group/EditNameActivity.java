/*
 * Has the user type a group name, which is checked through NewGroupNameController before moving
 * on. The GroupMemberResponse model arrives in a bundle under NewGroupActivity.EXTRA_NEWGROUP and
 * is saved across recreation; when the name is accepted, the model receives the name and is handed
 * to EditDescActivity, which also finishes this screen. The hasClick flag allows one outstanding
 * check at a time and is cleared by both listener callbacks.
 */
package com.soldatra.dalvodor.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.NewGroupNameController;
import com.soldatra.dalvodor.model.group.GroupMemberResponse;
import com.soldatra.dalvodor.model.group.GroupNameRequest;
import com.soldatra.dalvodor.model.group.GroupNameResponse;
import com.soldatra.dalvodor.ui.BaseActivity;

public class EditNameActivity extends BaseActivity implements NewGroupNameController.CheckNameListener{

    private Button mBtnNext;
    private EditText mGrouName;
    /**
     * Name captured when the check was sent, so edits made while it is pending do not change the
     * name stored on success.
     */
    private String mInputName = "";
    private GroupMemberResponse mData;
    private NewGroupNameController mNewGroupNameController;
    /**
     * True while a name check is in flight; set in clickSubmintBtn and reset in afterCheck and
     * checkFailed.
     */
    boolean hasClick;

    public static void forward(Activity context, GroupMemberResponse mData) {
        Intent ints = new Intent(context, EditNameActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(NewGroupActivity.EXTRA_NEWGROUP, mData);
        ints.putExtra("bundle", b);
        context.startActivity(ints);

        // Finishing the caller means Back from the name screen skips it.
        context.finish();
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mData = (GroupMemberResponse) bundle.getSerializable(NewGroupActivity.EXTRA_NEWGROUP);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mData != null) {
            outState.putSerializable(NewGroupActivity.EXTRA_NEWGROUP, mData);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.new_group);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_group_edit_name;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mBtnNext = (Button) findViewById(R.id.btn_next_step);
        mGrouName = (EditText) findViewById(R.id.edit_group_name);
    }

    @Override
    protected void initData() {
        super.initData();
        mNewGroupNameController = new NewGroupNameController(this);
        mNewGroupNameController.setListener(this);
        mBtnNext.setOnClickListener(this);
        // Disabled until the field holds text; the watcher below then keeps the enabled state and
        // the background in step with the text.
        mBtnNext.setEnabled(false);
        mGrouName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setBackgroundColor(Color.parseColor("#CCCCCC"));
                } else {
                    mBtnNext.setEnabled(true);
                    mBtnNext.setBackgroundResource(R.drawable.long_green_btn_shape);
                }
            }
        });
    }

    private void clickSubmintBtn() {
        // The dialog is shown on every click, but a second click while a check is pending sends no
        // new request.
        showLoadingDialog();
        if (!hasClick) {
            hasClick=true;
            mInputName = mGrouName.getText().toString();
            GroupNameRequest req =new GroupNameRequest();
            req.groupname=mInputName;
            mNewGroupNameController.doPost(req);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mBtnNext) {
            clickSubmintBtn();
        }
    }

    @Override
    public void afterCheck(GroupNameResponse out) {
        hideLoadingDialog();
        if(out!=null&&hasClick){
            // resultcode 0 accepts the name; any other value shows
            // R.string.groupname_already_exist and keeps the user on this screen.
            if(out.resultcode==0){
                mData.groupName = mInputName;
                EditDescActivity.forward(this, mData);
            }else{
               AbToastUtil.showToast(this, R.string.groupname_already_exist);
            }
            
        } 
        // Reset even for a null response, so the user can retry.
        hasClick=false;
    }

    @Override
    public void checkFailed(NetworkError error) {
        hideLoadingDialog();
        hasClick=false;
        AbToastUtil.showToast(this, R.string.other_error);
    }

}
