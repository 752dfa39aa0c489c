/*
 * Dialog that shows one explanatory text. create puts the text in the arguments bundle under
 * Intent.EXTRA_TEXT, and initIntent reads it back before the view is bound. The TEXT_ constants
 * are ready-made explanations for callers to pass in. Both the close icon and the submit button
 * dismiss the dialog, and touching outside cancels it.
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

public class InfoDialogFragment extends AfDialogFragment<Void> {
    /**
     * Says that transaction figures change from month to month, are collected by hand and are for
     * reference only.
     */
    public static final String TEXT_HOME = "成交数据由市场决定，每个月的成交数据存在波动，相应数据应以官方公布数据为准，本网站数据为人工行为抓取，仅供参考。";

    public static final String TEXT_OFEE = "物业是小区生活品质和价值的保障，不同定位小区的物业费也有差异，办公，公寓，商业的物业费通常高于同价位住宅。物业费收费标准有四级。";
    /**
     * Explains the plot ratio as total floor area divided by land area, with typical ranges.
     */
    public static final String TEXT_PLOT = "为项目土地总建筑面积与总用地面积的比值，间接反应单位土地所承载的人为功能的使用量，容积率越低，居住密度越小，表示居住舒适度较高；良好居住小区高层住宅该值不超过5，改善型小区该值约为2-3。";
    public static final String TEXT_OPEN = "最新开盘时间为离当前日期最近的一次开盘日期。若本楼盘即将开盘，或有开盘计划，此处最新开盘时间为预计日期。";
    ImageView ivClose;
    TextView tvTitle, tvDesc;
    View btnSubmit;
    String desc;

    @Override
    protected void initIntent(Bundle args) {
        super.initIntent(args);
        desc = args.getString(android.content.Intent.EXTRA_TEXT);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvDesc = (TextView) contentView.findViewById(R.id.tv_content);
        btnSubmit = contentView.findViewById(R.id.btn_submit);
        setOnClickListener(ivClose, btnSubmit);
        // An empty or missing text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            dismiss();
        } else if (v == btnSubmit) {
            dismiss();
        }
        // The base handler still runs after dismiss, for either view.
        super.onClick(v);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.home_dialog_info;
    }

    public static InfoDialogFragment create(String text) {
        InfoDialogFragment frag = new InfoDialogFragment();

        final Bundle args = new Bundle();
        final Intent data = new Intent();
        args.putString(Intent.EXTRA_TEXT, text);
        frag.setArguments(args);
        frag.setCanceledOnTouchOutside(true);
        frag.setStyle(STYLE_NO_TITLE, R.style.Dialog_Full);

        return frag;
    }
}
