/*
 * Fills one card from a FloorInfo: cover image, a title from floor and area, two optional tags, a
 * bold price, an optional tvSheng line and a tag row built from floor_pos. A click on the card
 * opens HouseSuiteActivity with the stored item's id.
 */
package com.soldatra.dalvodor.v4;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.ui.house.HouseSuiteActivity;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DetailSuite1VH extends AfViewHolder {
    ImageView ivIcon;
    TextView tvTitle;
    TextView tvPrice;

    TextView tvTag1;
    TextView tvTag2;
    TextView tvTag3;
    TextView tvTag4;
    TextView tvSheng;
    FlowLayout flTag;
    TextView tvStatus;

    FloorInfo data;

    public DetailSuite1VH(View itemView) {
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
        itemView.setLayoutParams(p);
        ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);
        tvTitle.setText(String.format("%s %s", info.floor, info.getArea()));

        // tvTag1 always gets getXian's text but is shown only when isXian is true. tvTag2 shows
        // only when isCe is true.
        tvTag1.setText(info.getXian());
        tvTag1.setVisibility(info.isXian() ? View.VISIBLE : View.GONE);
        if (info.isCe()) {
            tvTag2.setVisibility(View.VISIBLE);
        } else {
            tvTag2.setVisibility(View.GONE);
        }
        V3Utils.strongPrice(getContext(), tvPrice, info.getP(), Typeface.BOLD);
        // tvSheng is hidden unless hasSheng is true, so hidden cards never display text left from
        // an earlier item.
        if (info.hasSheng()) {
            tvSheng.setText(info.getSheng());
            tvSheng.setVisibility(View.VISIBLE);
        } else {
            tvSheng.setVisibility(View.GONE);
        }
        // The tag list holds at most floor_pos. It is empty when floor_pos is null or empty, and
        // toogle still receives a list rather than null.
        List<String> d = new ArrayList<>(1);
        if (!TextUtils.isEmpty(info.floor_pos)) {
            d.add(info.floor_pos);
        }
        RBTag.toogle(flTag, 4, d);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            if (data != null) {
                HouseSuiteActivity.go(getContext(), String.valueOf(data.id));
            }
        }
        super.onClick(v);
    }
}
