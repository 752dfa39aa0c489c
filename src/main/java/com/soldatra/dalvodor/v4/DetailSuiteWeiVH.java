/*
 * Renders a FloorInfo as a detailed card. It shows an image, a title, a colored sale-status badge,
 * a structure and orientation line, a bold price, an area label and up to four tags. The badge
 * colors depend on on_sale_number. A click on the card opens HouseFloor1Activity with
 * tail_floor_id rather than id.
 */
package com.soldatra.dalvodor.v4;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.HouseFloor1Activity;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailSuiteWeiVH extends AfViewHolder {
    ImageView ivIcon;
    TextView tvTitle;
    TextView tvLine1;
    TextView tvStatus;
    TextView tvTag2;
    TextView tvPrice;
    TextView tvarea;
    FlowLayout flTag;

    FloorInfo data;

    public DetailSuiteWeiVH(View itemView) {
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
        ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);

        tvTitle.setText(info.floor);
        if (info.isCe()) {
            tvTag2.setVisibility(View.VISIBLE);
        } else {
            tvTag2.setVisibility(View.GONE);
        }
        tvStatus.setText(info.sale_info);
        // An empty sale_info hides tvStatus.
        if (!TextUtils.isEmpty(info.sale_info)) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        // Colors change only for a positive count. A count of 1 to 3 gives strong-colored text and
        // border on white; 4 or more gives white text on a colorPrimary fill and border. Both
        // cases use a 1dp stroke. At zero or below, the colors last set on this view stay.
        if (info.on_sale_number > 0) {
            if (info.on_sale_number <= 3) {
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.strong));
                // The cast needs tv_status's background to be a RoundedColorDrawable, or it throws
                // ClassCastException.
                RoundedColorDrawable d = (RoundedColorDrawable) tvStatus.getBackground();
                int strokeWidth = AppUtils.dp2px(getContext(), 1);
                d.setColor(getContext().getResources().getColor(R.color.white));
                d.setBorder(getContext().getResources().getColor(R.color.strong), strokeWidth);
            } else {
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.white));
                RoundedColorDrawable d = (RoundedColorDrawable) tvStatus.getBackground();
                int strokeWidth = AppUtils.dp2px(getContext(), 1);
                d.setColor(getContext().getResources().getColor(R.color.colorPrimary));
                d.setBorder(getContext().getResources().getColor(R.color.colorPrimary), strokeWidth);
            }

        }
        // Joins the two parts with two spaces, so structure "A" and orientation "South" give "A
        // South". A structure alone keeps the two trailing spaces, an orientation alone has none,
        // and with neither the line is blank.
        String val = "";
        if (!TextUtils.isEmpty(info.floor_structure)) {
            val += info.floor_structure + "  ";
        }
        if (!TextUtils.isEmpty(info.orientation)) {
            val += info.orientation;
        }
        tvLine1.setText(val);
        // Unlike the other cards, the price text comes from getP__().
        V3Utils.strongPrice(getContext(), tvPrice, info.getP__(), Typeface.BOLD);
        // area goes straight into the format, so a null area prints as "null".
        tvarea.setText(String.format("建面%s㎡", info.area));
        // A null or empty list hides the tags; longer lists are cut to the first four
        // tags.
        if (info.floor_taglist != null && info.floor_taglist.size() > 0) {
            if (info.floor_taglist.size() <= 4) {
                RBTag.toogle(flTag, 2, info.floor_taglist);
            } else {

                RBTag.toogle(flTag, 2, info.floor_taglist.subList(0, 4));
            }

        } else {
            RBTag.toogle(flTag, 2, null);
        }

    }

    @Override
    public void onClick(View v) {
        // Only a row click with bound data opens the page, and super.onClick always runs after.
        if (v == itemView) {
            if (data != null) {
                HouseFloor1Activity.go(getContext(), String.valueOf(data.tail_floor_id));
            }
        }
        super.onClick(v);
    }

}
