/*
 * Binds one HouseDistribController.Suite to a card. setInfo optionally resizes the cover, loads it
 * through Universal Image Loader, fills the title, floor, orientation and price text, and shows or
 * hides three tag chips. A click on the whole card opens HouseSuiteActivity for the unit's
 * product_suite_id. Calls to setInfo reuse the same views, so each tag's visibility is set on
 * every bind rather than only when shown.
 */
package com.soldatra.dalvodor.v4;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.RoundButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldatra.dalvodor.controller.HouseDistribController;
import com.soldatra.dalvodor.ui.house.HouseSuiteActivity;

/**
 * A unit card of one layout in the distribution block: cover sized w x h, floor, orientation,
 * price and up to three tags (measured, saving, sale status).
 */
public class DetailDistrib1VH extends AfViewHolder {
    ImageView ivIcon;
    TextView tvTitle;
    TextView tvFloor;
    TextView tvOrientation;
    TextView tvPrice;
    RoundButton tvTag3;
    RoundButton tvTag4;
    RoundButton tvTag5;

    /**
     * Null until setInfo; onClick ignores item clicks before then.
     */
    HouseDistribController.Suite data;

    public DetailDistrib1VH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setInfo(HouseDistribController.Suite info, int w, int h) {
        this.data = info;
        ViewGroup.LayoutParams p = ivIcon.getLayoutParams();
        // When w is 0 or less, the layout's own size is kept. When w is positive, h is applied as
        // given.
        if (p != null && w > 0) {
            p.width = w;
            p.height = h;
            ivIcon.setLayoutParams(p);
        }
        ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);
        // A hu of "3室" and area "89㎡" give "3室 89㎡".
        tvTitle.setText(String.format("%s %s", info.hu, info.getArea()));
        tvFloor.setText(info.floor);
        tvOrientation.setText(info.orientation);
        tvPrice.setText(info.getP());
        // Only an is_measured of exactly 1 shows this tag.
        tvTag3.setVisibility(info.is_measured == 1 ? View.VISIBLE : View.GONE);
        // A save_money of "12" shows "立省12万". Null, empty or "0" hides the tag.
        setTag(tvTag4, TextUtils.isEmpty(info.save_money) || "0".equals(info.save_money)
                ? null : String.format("立省%s万", info.save_money));
        setTag(tvTag5, info.sale_status);
    }

    /**
     * Null or empty text hides the chip and any other text shows it, so a reused card never keeps
     * a stale tag visible.
     */
    private static void setTag(TextView tag, String text) {
        tag.setText(text);
        tag.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the card itself navigate; super.onClick still runs for every click.
        if (v == itemView && data != null) {
            HouseSuiteActivity.go(getContext(), data.product_suite_id);
        }
        super.onClick(v);
    }
}
