/*
 * Binds one floor record onto a list row. The constructor lets ButterKnife fill the view fields
 * from the row layout, and setInfo then writes the title, sale status, a usage tag and the price
 * into them. The tvYue view next to the price is hidden when the price is the undetermined-price
 * placeholder.
 */
package com.soldatra.dalvodor.ui.suite;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;
import com.soldatra.dalvodor.v4.RBTag;

import java.util.ArrayList;
import java.util.List;

public class FloorInfoVH extends AfViewHolder {
    TextView tvTitle;
    TextView tvStatus;
    FlowLayout flTag1;
    TextView tvPrice;
    TextView tvYue;
    /**
     * Holds the last record passed to setInfo; the views are written at once, so this is only kept
     * as a reference.
     */
    private FloorWeiDetailInfo info;

    public FloorInfoVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setInfo(FloorWeiDetailInfo info) {
        this.info = info;

        tvTitle.setText(info.floor);
        RBTag.setHouseSaleStatus(tvStatus, info.sale_status_name);
        // The tag list holds at most one entry, the usage. A null or empty usage gives an empty
        // list, which is still passed to reset1811.
        List<String> dataList = new ArrayList<>();
        if (!TextUtils.isEmpty(info.usage)) {
            dataList.add(info.usage);
        }

        RBTag.reset1811(flTag1, 1, dataList);
        V3Utils.strongPrice(getContext(), tvPrice, info.getP(), 1);
        // Tests the same value that strongPrice received. The view hides only when the price is
        // exactly 售价待定 (price to be decided); any other text, null included, keeps it visible.
        tvYue.setVisibility( "售价待定".equals(info.getP()) ? View.GONE : View.VISIBLE);
        itemView.setVisibility(View.VISIBLE);

    }
}
