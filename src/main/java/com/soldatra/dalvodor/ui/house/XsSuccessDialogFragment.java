/*
 * Success dialog showing a message and a label. create puts the message and label into the
 * arguments, replacing blank values with TEXT_HOME and LABEL. It also sets cancel on outside touch
 * and a full-screen no-title style. initIntent reads the arguments back, and initContentView then
 * applies them to the views, so it needs them read first. Close only dismisses. Submit notifies
 * the listener with a null result and then dismisses.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.app.AfDialogFragment;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.util.StringUtil;

public class XsSuccessDialogFragment extends AfDialogFragment<AfDialogFragment.DefaultDialogListener>
{

    /**
     * Argument key for the label text, spelled as it is used by both create methods.
     */
    public static final String SUCESS_LABEL = "SUCESS_LABEL";
    public static final String TEXT_HOME = "已收到您的购房需求 置业顾问将在10分钟内给您回复";
    public static final String LABEL = "抢购成功";

    View btnSubmit;
    ImageView ivClose;
    TextView tvTitle;
    TextView tvDesc;
    String desc;
    String labels;
    String color;
    TextView tvLabel;
    /**
     * Optional key. color is read only when the bundle contains it, and otherwise stays null.
     */
    static String colorkey = "color";

    @Override
    protected void initIntent(Bundle bundle)
    {
        super.initIntent(bundle);
        // A missing key gives null here, which the empty checks in initContentView skip.
        desc = bundle.getString(Intent.EXTRA_TEXT);
        labels = bundle.getString(SUCESS_LABEL);
        if(bundle.containsKey(colorkey)){
            color = bundle.getString(colorkey);
        }
    }

    @Override
    protected void initContentView(View root)
    {
        super.initContentView(root);
        tvLabel = (TextView) root.findViewById(R.id.tv_label);
        ivClose = (ImageView) root.findViewById(R.id.iv_close);
        tvTitle = (TextView) root.findViewById(R.id.tv_title);
        tvDesc = (TextView) root.findViewById(R.id.tv_content);
        btnSubmit = root.findViewById(R.id.btn_submit);
        setOnClickListener(ivClose, btnSubmit);
        // An empty value leaves the layout's own text in place.
        if (!TextUtils.isEmpty(desc))
        {
            tvDesc.setText(desc);
        }
        if (!TextUtils.isEmpty(labels))
        {
            tvLabel.setText(labels);
        }
    }

    @Override
    protected int getContentLayout()
    {
        return R.layout.xs_dialog_sucess;
    }

    @Override
    public void onClick(View v)
    {
        if (v == ivClose)
        {
            dismiss();
        }
        else if (v == btnSubmit)
        {
            if (listener != null)
            {
                // The result is always null, so the listener only learns that submit was pressed.
                listener.onDialogResult(this, null);
            }
            dismiss();
        }
        // Runs for every click, including after dismiss has already been called above.
        super.onClick(v);
    }

    public static XsSuccessDialogFragment create(String desc)
    {
        XsSuccessDialogFragment rt = new XsSuccessDialogFragment();
        Bundle args = new Bundle();

        Intent intent = new Intent();
        String text = null;
        // For example, create(null) shows TEXT_HOME and the LABEL text.
        if (StringUtil.isBlank(desc))
        {
            text = TEXT_HOME;
        }
        else
        {
            text = desc;
        }
        args.putString(Intent.EXTRA_TEXT, text);
        args.putString(SUCESS_LABEL, LABEL);
        rt.setArguments(args);
        // Touching outside the dialog cancels it, in addition to the close button.
        rt.setCanceledOnTouchOutside(true);
        rt.setStyle(STYLE_NO_TITLE, R.style.Dialog_Full);
        return rt;
    }

    public static XsSuccessDialogFragment create(String desc, String successLabel)
    {
        XsSuccessDialogFragment rt = new XsSuccessDialogFragment();
        Bundle args = new Bundle();

        Intent intent = new Intent();
        String text = null;
        if (StringUtil.isBlank(desc))
        {
            text = TEXT_HOME;
        }
        else
        {
            text = desc;
        }
        args.putString(Intent.EXTRA_TEXT, text);
        // Same fallback as the message: create("x", null) shows "x" with the default LABEL.
        if (StringUtil.isBlank(successLabel))
            args.putString(SUCESS_LABEL, LABEL);
        else
            args.putString(SUCESS_LABEL, successLabel);
        rt.setArguments(args);
        rt.setCanceledOnTouchOutside(true);
        rt.setStyle(STYLE_NO_TITLE, R.style.Dialog_Full);
        return rt;
    }
}
