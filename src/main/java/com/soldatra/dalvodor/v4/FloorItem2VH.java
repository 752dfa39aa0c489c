/*
 * Binds a compact list row for a FloorInfo2: cover image, floor name and the
 * decoration/orientation line for every item, plus the sale-status tag, tag flow and price only
 * when sale_type2 is 1. setInfo stores the item's id as a string, and onClick uses it to open
 * HouseFloorActivity before passing the click on to AfViewHolder.
 */
package com.soldatra.dalvodor.v4;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.ui.house.HouseFloorActivity;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FloorItem2VH extends AfViewHolder {

    ImageView ivIcon;
    TextView tvTitle;
    TextView tvLine1;
    TextView tvXian;
    RoundButton tvTag3;
    FlowLayout flTag;
    TextView tvPrice;
    TextView tvYue;
    private FloorInfo2 info;
    private String id;

    public FloorItem2VH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * ImageLoader loads cover_url into ivIcon asynchronously, so the image can arrive after the
     * text fields are set.
     */
    public void setInfo(FloorInfo2 info) {
        this.info = info;
        this.id = String.valueOf(info.id);
        ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);

        tvTitle.setText(info.floor);

        tvLine1.setText(info.getLine1());

        // Because isWei needs 2 and isXin needs 1, this holds exactly when sale_type2 is 1; for
        // other types these views are not touched here.
        if (!info.isWei() && info.isXin()) {
            RBTag.toogle(flTag, 0, null);

            // Passes the full tag list, unlike FloorInfo.getTags, which stops at four.
            List<String> values = new ArrayList<>();
            if (info.floor_taglist != null) {
                values.addAll(info.floor_taglist);
            }
            RBTag.setHouseSaleStatus(tvTag3, info.sale_status);
            RBTag.reset1811(flTag, 1, values);

            V3Utils.strongPrice(getContext(), tvPrice, info.getP(), Typeface.BOLD);
            // tvYue is hidden when getP returns its placeholder, so this comparison relies on the
            // exact text getP uses for a missing price.
            tvYue.setVisibility("售价待定".equals(info.getP()) ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        HouseFloorActivity.go(getContext(), id);
        super.onClick(v);
    }
}
