/*
 * Fills one list row from a SuiteInfo2 or a FloorInfo2 and opens a detail screen on tap. Both
 * setInfo overloads write the same ButterKnife-bound views but differ in where the sale status
 * goes, how tags and the cover image are loaded, and when flHui shows. onClick reads the xin flag,
 * which only the SuiteInfo2 overload sets, to pick HouseFloorActivity or HouseSuiteActivity for
 * the stored id. flTag1 must already hold TextView children at the indexes that getTag reads.
 */
package com.soldatra.dalvodor.ui.suite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.HouseFloorActivity;
import com.soldatra.dalvodor.ui.house.HouseSuiteActivity;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.FloorInfo2;
import com.soldatra.dalvodor.v4.RBTag;
import com.soldatra.dalvodor.v4.SuiteInfo2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * List item view holder showing a suite or a floor.
 */

public class SuiteVH1811 extends AfViewHolder {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_xian)
    TextView tvXian;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_zhe)
    RoundButton tvZhe;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.fl_tag1)
    FlowLayout flTag1;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.fl_hui)
    FlowLayout flHui;
    @BindView(R.id.tv_sheng)
    TextView tvSheng;
    @BindView(R.id.fl_sheng)
    FlowLayout flSheng;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Decimal text of the bound item's id, passed to whichever screen onClick opens.
     */
    String id;
    SuiteInfo2 info;
    /**
     * True sends taps to the floor screen; it starts false and only the SuiteInfo2 overload
     * assigns it.
     */
    boolean xin;

    public SuiteVH1811(View itemView) {
        super(itemView);
        // Fills every @BindView field from itemView through the generated SuiteVH1811_ViewBinding;
        // those fields are null until this runs.
        ButterKnife.bind(this, itemView);
    }

    public TextView getTag(int index) {
        // getChildAt returns null past the last child, and the cast throws if that child is not a
        // TextView.
        return (TextView) flTag1.getChildAt(index);
    }

    public void setInfo(SuiteInfo2 info) {
        this.info = info;
        this.id = String.valueOf(info.id);
        // The last step of this method can hide tvXian again, so an item where isXian and isXin
        // are both true ends with tvXian GONE.
        if (info.isXian()) {
            tvXian.setVisibility(View.VISIBLE);
        } else {
            tvXian.setVisibility(View.GONE);
        }

        V3Utils.showImage(ivIcon, info.cover_url);
        this.tvTitle.setText(info.floor);
        this.tvLine1.setText(info.getLine1());

        // 优先显示在售状态
        RBTag.setHouseSaleStatus(getTag(0), info.sale_status);
        getTag(1);

        TextView tag2 = getTag(2);
        if (info.isCe()) {
            tag2.setVisibility(View.VISIBLE);
        } else {
            tag2.setVisibility(View.GONE);
        }

        // Copying into a fresh list turns a null floor_taglist into an empty list before it
        // reaches RBTag.toogle.
        List<String> taglist = new ArrayList<>();
        if (info.floor_taglist != null) {
            taglist.addAll(info.floor_taglist);
        }
        RBTag.toogle(flTag1, 3, taglist);

        V3Utils.strongPrice(getContext(), tvPrice, info.getP(), 1);
        tvPrice1.setText(info.getP1());
        tvPrice2.setText(info.getP2());
        V3Utils.throughText(tvPrice2, true);
        // Always shown for suites; the floor overload shows it only when hasP1() is true.
        flHui.setVisibility(View.VISIBLE);
        // Sale status went into tag 0 above, so tvStatus is blanked rather than left with older
        // text.
        tvStatus.setText("");

        if (info.hasSheng()) {
            tvSheng.setText(info.getSheng());
            tvSheng.setVisibility(View.VISIBLE);
        } else {
            tvSheng.setVisibility(View.GONE);
        }

        // Mirrors tvSheng, so it must come after the if/else that decides tvSheng's visibility.
        flSheng.setVisibility(tvSheng.getVisibility());

        if (info.isXin()) {
            tvXian.setVisibility(View.GONE);
            xin = true;
        } else {
            xin = false;
        }
    }

    /**
     * Unlike the suite overload, this leaves info and xin as they were and writes the sale status
     * to tvStatus instead of tag 0.
     */
    public void setInfo(FloorInfo2 info) {
        V3Utils.throughText(tvPrice2, true);

        this.id = String.valueOf(info.id);
        if (info.isXian()) {
            tvXian.setVisibility(View.VISIBLE);
        } else {
            tvXian.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);
        this.tvTitle.setText(info.floor);
        this.tvLine1.setText(info.getLine1());

        // 优先显示在售状态
        RBTag.setHouseSaleStatus(tvStatus, info.sale_status);
        getTag(1);

        TextView tag2 = getTag(2);
        if (info.isCe()) {
            tag2.setVisibility(View.VISIBLE);
        } else {
            tag2.setVisibility(View.GONE);
        }

        RBTag.reset1811(flTag1, 3, info.floor_taglist);

        V3Utils.strongPrice(getContext(), tvPrice, info.getP(), 1);
        tvPrice1.setText(info.getP1());
        tvPrice2.setText(info.getP2());

        if (info.hasSheng()) {
            tvSheng.setText(info.getSheng());
            tvSheng.setVisibility(View.VISIBLE);
        } else {
            tvSheng.setVisibility(View.GONE);
        }

        if (!info.hasP1()) {
            flHui.setVisibility(View.GONE);
        } else {
            flHui.setVisibility(View.VISIBLE);
        }

        flSheng.setVisibility(tvSheng.getVisibility());
    }

    @Override
    public void onClick(View v) {
        // The detail screen is requested before super.onClick runs.
        if (xin) {
            HouseFloorActivity.go(getContext(), id);
        } else {
            HouseSuiteActivity.go(getContext(), id);
        }
        super.onClick(v);
    }
}
