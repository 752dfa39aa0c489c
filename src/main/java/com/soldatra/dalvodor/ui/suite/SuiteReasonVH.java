/*
 * Shows reason text for a row under one of two tabs. Both setInfo variants write the two value
 * texts, hide the tehui value and then decide whether the whole row shows. The two click handlers,
 * wired by SuiteReasonVH_ViewBinding, switch tabs by bolding one label and showing only its value
 * view.
 */
package com.soldatra.dalvodor.ui.suite;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;

import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;

public class SuiteReasonVH extends AfViewHolder {
    TextView tvTehui;
    TextView tvReson;
    TextView tvTehuiVal;
    TextView tvResonVal;

    LayoutInflater inflater;

    public SuiteReasonVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        inflater = LayoutInflater.from(getContext());
    }

    public void setInfo(FloorWeiDetailInfo info) {
        tvResonVal.setText(info.weifang_reasons);
        tvTehuiVal.setText(info.temai_reasons);
        tvTehuiVal.setVisibility(View.GONE);
        itemView.setVisibility(View.VISIBLE);


        // This variant hides the row when weifang_reasons is empty, even if temai_reasons has
        // text.
        if (TextUtils.isEmpty(info.weifang_reasons)) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
    }

    public void setInfo1(HouseSuiteDetailInfo info) {
        tvResonVal.setText(info.weifang_reasons);
        tvTehuiVal.setText(info.temai_reasons);
        tvTehuiVal.setVisibility(View.GONE);
        itemView.setVisibility(View.VISIBLE);

        // Here the row stays visible if either reason is non-empty. Example: an empty
        // weifang_reasons with a non-empty temai_reasons still shows the row.
        if (TextUtils.isEmpty(info.weifang_reasons) && TextUtils.isEmpty(info.temai_reasons)) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reason tab: the reason label is bold and the tehui label normal, and only tvResonVal is
     * visible. onTehuiClicked is the mirror of this.
     */
    public void onReasonClicked() {
        tvReson.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTehui.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTehuiVal.setVisibility(View.GONE);
        tvResonVal.setVisibility(View.VISIBLE);
    }

    public void onTehuiClicked() {
        tvReson.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTehui.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTehuiVal.setVisibility(View.VISIBLE);
        tvResonVal.setVisibility(View.GONE);
    }

}
