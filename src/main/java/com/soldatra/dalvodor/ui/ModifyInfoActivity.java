/*
 * Generic one-field edit screen driven by a ModifyEntity that forward packs into a nested bundle.
 * initIntent reads the entity back, and initData fills the title, optional second title, current
 * text, button label and hint from it. Pressing the button runs onPreSubmit, which records whether
 * the text changed and stores the new text, and then onSubmit. By default onSubmit goes straight
 * to onPostSubmit, which returns the entity under RESULTCODE and finishes. Subclasses can override
 * onSubmit to do work before calling onPostSubmit.
 */
package com.soldatra.dalvodor.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ModifyEntity;

public class ModifyInfoActivity extends BaseActivity {
    public static final String EXTRA_ENTRY = "modify";

    /**
     * A custom result code is returned instead of RESULT_OK, so callers must compare against this
     * value to receive the edited entity.
     */
    public static final int RESULTCODE = 0x00010001;
    private EditText editTxt;
    private Button submitBtn;
    private ModifyEntity entity;
    private TextView sendTitle;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_group_introduce;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.group_detail_group_manage);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        sendTitle = (TextView) findViewById(R.id.tv_second_title);
        editTxt = (EditText) findViewById(R.id.et_modify_info);
        submitBtn = (Button) findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no entity, the layout's default texts stay and the second title stays visible.
        if (entity != null) {
            mAbTitleBar.setTitleText(entity.getTitleName());
            String sendtitle = entity.getSecondTitle();
            if (!TextUtils.isEmpty(sendtitle)) {
                sendTitle.setText(sendtitle);
            } else {
                sendTitle.setVisibility(View.GONE);
            }
            editTxt.setText(entity.getModifyTxt());
            submitBtn.setText(entity.getBtnTxt());
            // The hint gets an absolute-size span over its whole length, so the hint text can be
            // sized apart from typed text; false means the size is in pixels, not dips.
            if (!TextUtils.isEmpty(entity.getHintTxt())) {
                SpannableString ss = new SpannableString(entity.getHintTxt());
                AbViewUtil.dimen(this, R.dimen.text_size_hint);
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(AbViewUtil.dp2px(this, R.dimen.text_size_normal), false);
                ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                editTxt.setHint(new SpannedString(ss));
            }
        }
    }

    protected void onPreSubmit() {
        if (entity != null) {
            String oldtxt = entity.getModifyTxt();
            String newtxt = editTxt.getText().toString();
            // The modified flag is only updated when both texts are non-empty. For example, old ""
            // and new "abc" leave the flag at its previous value, while the new text is still
            // stored below.
            if (!TextUtils.isEmpty(oldtxt) && !TextUtils.isEmpty(newtxt)) {
                if (oldtxt.equals(newtxt)) {
                    entity.setModity(false);
                } else {
                    entity.setModity(true);
                }
            }
            entity.setModifyTxt(newtxt);
        }
    }

    protected void onSubmit() {
        onPostSubmit();
    }

    protected void onPostSubmit() {
        Intent ints = new Intent();
        // The whole entity goes back, carrying both the new text and the modified flag set in
        // onPreSubmit.
        ints.putExtra(EXTRA_ENTRY, entity);
        setResult(RESULTCODE, ints);
        finish();
    }

    protected String getContent() {
        return editTxt.getText().toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == submitBtn) {
            onPreSubmit();
            onSubmit();
        }
    }

    /**
     * With a fragment, the result goes to that fragment's onActivityResult, and with an Activity
     * context to the activity. Any other context starts the screen without a result, so the edit
     * cannot be delivered back.
     */
    public static void forward(Fragment f, Context context, ModifyEntity entity, int requestCode) {
        Intent intent = new Intent(context, ModifyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ENTRY, entity);
        // The entity sits in a nested bundle under EXTRA_BUNDLE; initIntent reads EXTRA_ENTRY back
        // from the bundle it is given.
        intent.putExtra(EXTRA_BUNDLE, bundle);
        if (f != null) {
            f.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        entity = (ModifyEntity) bundle.getSerializable(EXTRA_ENTRY);
    }

}
