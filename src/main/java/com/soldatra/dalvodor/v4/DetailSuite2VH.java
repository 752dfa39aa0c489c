/*
 * Shows a FloorInfo as a card with image, title, sale-status tag and bold price, with its width
 * set by the caller. A click on the card opens HouseFloorActivity for the stored item's id.
 */
package com.soldatra.dalvodor.v4;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;

import com.soldatra.dalvodor.ui.house.HouseFloorActivity;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailSuite2VH extends AfViewHolder {

    ImageView ivIcon;
    TextView tvTitle;
    TextView tvPrice;
    TextView tvTag3;
    TextView tvYue;

    FloorInfo data;

    public DetailSuite2VH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (ivIcon != null) {
            width = ivIcon.getMeasuredWidth();
            height = ivIcon.getMeasuredHeight();
        }
    }

    int width;
    int height;

    public void setInfo(FloorInfo info, int w, int h) {
        this.data = info;
        ViewGroup.LayoutParams p = itemView.getLayoutParams();
        // Only the width is set from w; the height stays as the layout params give it.
        p.width = w;
        itemView.setLayoutParams(p);
        ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);
        tvTitle.setText(String.format("%s %s", info.floor, info.getArea()));
        RBTag.setHouseSaleStatus(tvTag3, info.sale_status);
        V3Utils.strongPrice(getContext(), tvPrice, info.getP(), Typeface.BOLD);
        // tvYue is hidden only when getP() equals that exact literal; any other price text keeps
        // it visible.
        tvYue.setVisibility("售价待定".equals(info.getP()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            if (data != null) {
                // Navigation needs data from an earlier setInfo, and super.onClick always runs
                // afterwards.
                HouseFloorActivity.go(getContext(), String.valueOf(data.id));
            }
        }
        super.onClick(v);
    }

}
