/*
 * A list view holder for a distribution row. The binder fills the three TextView fields and routes
 * taps on tv_more to onViewClicked. Either setInfo variant writes the storied text, stores
 * product_id as tvMore's tag and hides the whole row when storied is empty. onViewClicked later
 * reads that tag back to open HouseDistribFragment.
 */
package com.soldatra.dalvodor.ui.suite;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;

import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.ui.house.HouseDistribFragment;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;

public class SuiteDistributionVH extends AfViewHolder {

    TextView tvTitle;
    TextView tvMore;
    TextView tvDistribution;


    public SuiteDistributionVH(final View view) {
        super(view);
        // The binding has to run before the setText calls below, because the fields stay null
        // until it does.
        ButterKnife.bind(this, view);

        tvTitle.setText("尾房分布");
        tvMore.setText("查看全部");
        tvMore.setVisibility(View.VISIBLE);

        inflater = LayoutInflater.from(getContext());
    }

    LayoutInflater inflater;

    public void setInfo(FloorWeiDetailInfo info) {
        tvDistribution.setText(info.storied);
        // This tag is the only link between the bound item and the later click, which reads it
        // back in onViewClicked.
        tvMore.setTag(info.product_id);
        if (TextUtils.isEmpty(info.storied)) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Same filling as setInfo, but for the other model type, and it hides the "view all" link so
     * this row offers no navigation.
     */
    public void setInfo1(HouseSuiteDetailInfo info) {
        tvDistribution.setText(info.storied);
        tvMore.setTag(info.product_id);
        tvMore.setVisibility(View.GONE);


        if (TextUtils.isEmpty(info.storied)) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

    }


    public void onViewClicked() {
        // String.valueOf turns a null tag into the text "null", so a row tapped before any setInfo
        // call passes that string on.
        HouseDistribFragment.go(getContext(), String.valueOf(tvMore.getTag()), 1);
    }
}
