/*
 * Fills one suite row from a HouseSuiteDetailInfo. setInfo writes the two reason texts and shows
 * each block only when its text is present, then sets the title and two flag badges, merges three
 * tag lists into a flow of tags, and formats the price lines and badges. ButterKnife.bind in the
 * constructor fills the view fields through SuiteInfoVH_ViewBinding, so they are all set before
 * setInfo can run.
 */
package com.soldatra.dalvodor.ui.suite;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.RBTag;

import java.util.ArrayList;
import java.util.List;

public class SuiteInfoVH extends AfViewHolder {

    TextView tvTitle;
    RoundButton tvZhe;
    RoundButton tvTagSheng;
    FlowLayout line1;
    RoundButton tvXian;
    RoundButton tvCe;
    RoundButton tvTag3;
    RoundButton tvTag4;
    FlowLayout flTag1;
    TextView tvPrice;
    RoundButton tvSheng;
    TextView tvPrice1;
    TextView tvDesc1;
    LinearLayout view1;
    TextView tvDesc2;
    LinearLayout view2;
    View llWei;
    View tvLabel;

    public SuiteInfoVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setInfo(HouseSuiteDetailInfo info) {
        tvDesc1.setText(info.weifang_reasons);
        tvDesc2.setText(info.temai_reasons);

        // Each reason block hides when its text is null or empty. Example: an empty
        // weifang_reasons with a non-empty temai_reasons leaves view1 gone and view2 shown.
        view1.setVisibility(TextUtils.isEmpty(info.weifang_reasons) ? View.GONE : View.VISIBLE);
        view2.setVisibility(TextUtils.isEmpty(info.temai_reasons) ? View.GONE : View.VISIBLE);

        // The container hides only when both reasons are null or empty, so one non-empty reason
        // keeps it visible.
        llWei.setVisibility(
                TextUtils.isEmpty(info.weifang_reasons) && TextUtils.isEmpty(info.temai_reasons) ? View.GONE
                        : View.VISIBLE);


        tvTitle.setText(info.hu);
        tvXian.setVisibility(info.isXian() ? View.VISIBLE : View.GONE);
        tvCe.setVisibility(info.isCe() ? View.VISIBLE : View.GONE);

        // Tags are joined in the order businesses, tags, floor_tags. A null list adds nothing, so
        // if all three are null an empty list goes to the flow layout.
        List<String> list = new ArrayList<>();
        if (info.businesses != null) {
            list.addAll(info.businesses);
        }
        if (info.tags != null) {
            list.addAll(info.tags);
        }

        if (info.floor_tags != null) {
            list.addAll(info.floor_tags);
        }

        RBTag.reset1811(flTag1, 2, list);

        V3Utils.strongPrice(getContext(), tvPrice, info.getP(), 1);

        tvPrice1.setText(info.getP1());

        if (info.hasSheng()) {
            tvSheng.setText(info.getSheng());
            tvSheng.setVisibility(View.VISIBLE);
        } else {
            tvSheng.setVisibility(View.GONE);

        }
        // Only a positive a_few shows tvZhe; zero or below hides it. The value fills the %s
        // placeholder in its own string form.
        if(info.a_few > 0) {
            tvZhe.setText(String.format("首付%s成", info.a_few));
            tvZhe.setVisibility(View.VISIBLE);
        } else {
            tvZhe.setVisibility(View.GONE);
        }

        // The text of tvPrice1 is set earlier in any case; this only decides whether it is shown.
        if (info.hasP1()) {
            tvPrice1.setVisibility(View.VISIBLE);
        } else {
            tvPrice1.setVisibility(View.GONE);
        }
        tvLabel.setVisibility(View.GONE);
        // This runs after the hasSheng branch and overrides it, so tvSheng ends up visible only
        // when hasSheng and hasZBJJ both hold.
        if (!info.hasZBJJ()) {
            tvSheng.setVisibility(View.GONE);
        }
        // Makes the whole row visible, whatever its earlier state.
        itemView.setVisibility(View.VISIBLE);
    }
}
