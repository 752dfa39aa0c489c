/*
 * View holder for the home page offers row. setData writes product_operate's title and hands its
 * list to setHeader. setHeader shows two or three images in a FlowLayout with that many columns
 * and tags each image with its AdFilter. Tapping such an image logs an analytics event keyed by
 * the current city and the ad title, then starts the Activity that AdJumper builds for that ad;
 * other clicks go to AfViewHolder's handler.
 */
package com.soldatra.dalvodor.home;

import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RatioImageView;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.AdJumper;

import java.util.List;

/**
 * 内容介绍：首页优惠
 *
 */

public class HomeYHVH extends AfViewHolder {
    TextView tvTitle;
    FlowLayout fl;

    public HomeYHVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(HomePageResponse data) {
        // When product_operate is null nothing is touched, so the row keeps the content and
        // visibility it had before.
        if (data.product_operate != null) {
            tvTitle.setText(data.product_operate.title);
            setHeader(data.product_operate.list);
        }
    }

    private void setHeader(List<HomePageResponse.AdFilter> data) {
        int size = data == null ? 0 : data.size();
        // Only two or three items are shown. A null, empty, single-item or longer list hides the
        // whole item view.
        if (size >= 2 && size <= 3) {
            fl.setNumColumns(size);
            // This is the ratio for three items; two items use 2.1710527 instead.
            float ratio = 1.4050633f;
            if (size == 1) {
                ratio = 4.291139f;
            } else if (size == 2) {
                ratio = 2.1710527f;
            }
            // The loop is also bounded by the child count, so a FlowLayout with fewer children
            // than items shows only what it has. Every child must be a RatioImageView or the cast
            // fails.
            for (int i = 0; i < size && i < fl.getChildCount(); i++) {
                RatioImageView iv = ((RatioImageView) fl.getChildAt(i));
                iv.setRatio(ratio);
                // The tag carries the AdFilter that onClick reads back to log the event and jump.
                iv.setTag(data.get(i));
                iv.setOnClickListener(this);
                iv.setVisibility(View.VISIBLE);
                V3Utils.showImage(iv, data.get(i).image, 0);
            }

            // Children past the item count, such as the third when size is 2, are hidden so images
            // from an earlier bind do not stay visible.
            for (int i = size; i < fl.getChildCount(); i++) {
                fl.getChildAt(i).setVisibility(View.GONE);
            }
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only ImageViews tagged with an AdFilter, which are the header images set up in
        // setHeader, take this path.
        if (v instanceof ImageView && v.getTag() != null && v.getTag() instanceof HomePageResponse.AdFilter) {
            HomePageResponse.AdFilter adFilter = (HomePageResponse.AdFilter) v.getTag();
            // The event value joins the current city and the ad title with an underscore.
            Pair<String, String> eventKey = new Pair<>("city_广告位标题", String.format("%s_%s", DalvodorConfig.getCurrentCity(), adFilter.title));
            V3Utils.onEvent(getContext(), "首页优惠活动触发事件", "", eventKey);

            getContext().startActivity(AdJumper.jump(getContext(), adFilter));
        } else {
            super.onClick(v);
        }
    }
}
