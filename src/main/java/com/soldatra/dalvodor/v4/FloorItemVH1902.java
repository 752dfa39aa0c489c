/*
 * Binds a FloorInfo entry into a list row with a rounded cover image, price, tags and savings
 * badges, choosing between two layouts from info.isXin(). setInfo stores the entry, and both
 * setSource and onClick read it, so setInfo must be called first. setSource can reveal a second
 * description line. A tap opens HouseFloorActivity by id for xin entries and HouseFloor1Activity
 * by tail_floor_id for all others.
 */
package com.soldatra.dalvodor.v4;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.ui.house.HouseFloor1Activity;
import com.soldatra.dalvodor.ui.house.HouseFloorActivity;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 户型viewholder
 *
 */
public class FloorItemVH1902 extends AfViewHolder {
    ImageView ivIcon;
    RoundButton tvXian;
    TextView tvTitle;
    TextView tvLine1;
    TextView tvLine2;
    RoundButton tvStatus;
    RoundButton tvCe;
    RoundButton tvTag3;
    RoundButton tvTag4;
    FlowLayout flTag;
    TextView tvYue;
    TextView tvPrice;
    TextView tvArea;
    RoundButton tvSheng;
    TextView tvSheng2;

    /**
     * Entry from the last setInfo call, read by setSource and onClick.
     */
    private FloorInfo info;
    private String id;
    DisplayImageOptions options;

    public FloorItemVH1902(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Options shared by every image this holder loads: a default house image for empty or
        // failing URLs, disk caching, and corners rounded by 4 dp.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.default_img_house)
                        .showImageOnFail(R.mipmap.default_img_house).cacheOnDisk(true)
                        .displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(getContext(), 4)))
                        .build();
    }


    public void setInfo(FloorInfo info) {
        this.info = info;
        id = String.valueOf(info.id);

        ImageLoader.getInstance().displayImage(info.cover_url, ivIcon, options);

        tvTitle.setText(info.floor);
        tvLine1.setText(info.getLine1());
        tvArea.setText(String.format("建面%s㎡", info.area));
        tvArea.setVisibility(info.hasArea() ? View.VISIBLE : View.INVISIBLE);
        tvSheng.setText(info.getSheng());
        tvSheng.setVisibility(info.hasSheng() ? View.VISIBLE : View.GONE);
        // Xin entries show the xian badge, a price at size 16 and a status derived from
        // sale_status. The other path shows the ce badge, the sale_info text and the unit count
        // instead.
        if (info.isXin()) {
            tvXian.setVisibility(info.isXian() ? View.VISIBLE : View.GONE);
            V3Utils.strongPrice(getContext(), tvPrice, info.getP__(), 16, Typeface.BOLD);
            RBTag.setHouseSaleStatus(tvStatus, info.sale_status);
        } else {
            tvCe.setVisibility(info.isCe() ? View.VISIBLE : View.GONE);
            // 房况， 折扣
            tvStatus.setText(info.sale_info);
            tvStatus.setVisibility(!TextUtils.isEmpty(info.sale_info) ? View.VISIBLE : View.GONE);
            // 套数
            RBTag.setSaleNum(tvStatus, info.on_sale_number);
            // 单价
            V3Utils.strongPrice(getContext(), tvPrice, info.getP__(), Typeface.BOLD);
        }


        RBTag.reset1811(flTag, 2, info.getTags());

        if (getContext() instanceof HouseDetailActivity) {
            ((HouseDetailActivity) getContext()).hasXinTejia();
        }
        // For xin entries with savings, tvSheng2 replaces tvXian and tvSheng. It shows two lines,
        // for example "省" over "12万" when save_money is 12, and tvYue appears only if the entry
        // has a price.
        boolean xinTejia = info.isXin() && info.hasSheng();
        if (xinTejia) {
            tvXian.setVisibility(View.GONE);
            tvSheng.setVisibility(View.GONE);
            tvSheng2.setText(String.format("省\n%s万", info.save_money));
            tvSheng2.setVisibility(info.hasSheng() ? View.VISIBLE : View.GONE);
            tvYue.setVisibility(info.hasP() ? View.VISIBLE : View.GONE);
        }
    }

    public void setSource(int source) {
        // A zero or negative source changes nothing. Otherwise line2 shows only when it is
        // non-empty, and while it shows, line1 is hidden if its text is empty.
        if (source > 0) {
            tvLine2.setText(info.getLine2());
            tvLine2.setVisibility(!TextUtils.isEmpty(tvLine2.getText()) ? View.VISIBLE
                            : View.GONE);
            if (tvLine2.getVisibility() == View.VISIBLE) {
                tvLine1.setVisibility(TextUtils.isEmpty(tvLine1.getText()) ? View.GONE
                                : View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (info.isXin()) {
            HouseFloorActivity.go(getContext(), String.valueOf(info.id));
        } else {
            HouseFloor1Activity.go(getContext(), String.valueOf(info.tail_floor_id));
        }
    }
}
