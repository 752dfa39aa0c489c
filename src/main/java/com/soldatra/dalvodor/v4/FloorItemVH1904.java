/*
 * Binds a FloorInfo entry into a list row with two price fields whose roles depend on a source
 * value. setSource stores that value and setInfo branches on it, so setSource has to come before
 * setInfo for a positive source to take effect. With a positive source the row shows a current
 * price and a struck-through starting price. Otherwise it shows a labelled pair of prices and uses
 * a fixed placeholder where a price is missing. onClick reads the entry stored by setInfo.
 */
package com.soldatra.dalvodor.v4;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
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
public class FloorItemVH1904 extends AfViewHolder {
    ImageView ivIcon;
    TextView tvTitle;
    RoundButton tvStatus;
    TextView tvLabel1;
    TextView tvPrice1;
    TextView tvLabel2;
    TextView tvPrice2;
    TextView tvArea;
    TextView tvSheng;
    TextView tvLine1;
    RoundButton tvCe;
    RoundButton tvTag3;
    RoundButton tvTag4;
    FlowLayout flTag;
    private FloorInfo info;
    /**
     * Set by setSource. Values above 0 select the struck-through starting-price layout in setInfo.
     */
    int source;
    DisplayImageOptions options;

    public FloorItemVH1904(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.default_img_house)
                        .showImageOnFail(R.mipmap.default_img_house).cacheOnDisk(true)
                        .displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(getContext(), 4)))
                        .build();
    }

    public void setInfo(FloorInfo info) {
        this.info = info;

        ImageLoader.getInstance().displayImage(info.cover_url, ivIcon, options);

        tvTitle.setText(info.floor);
        tvArea.setText(String.format("建面%s㎡", info.area));

        tvArea.setVisibility(info.hasArea() ? View.VISIBLE : View.INVISIBLE);

        tvSheng.setText(info.getSheng());
        tvSheng.setVisibility(info.hasSheng() ? View.VISIBLE : View.GONE);

        RBTag.reset1811(flTag, 2, info.getTags());
        RBTag.setHouseSaleStatus(tvStatus, info.sale_info);

        // This branch writes tvLine1, so layouts used with a positive source must contain
        // tv_line1, which the binding treats as optional.
        if (source > 0) {
            tvLine1.setText(info.getLine1_1904());

            // 18 dp in pixels, the size of the highlighted number in the price.
            int priceSize18dp = AppUtils.dp2px(getContext(), 18);

            tvPrice1.setText(V3Utils.hlnum(info.getP__(), priceSize18dp, 0, Typeface.BOLD));
            tvPrice1.setVisibility(info.hasP() ? View.VISIBLE : View.GONE);

            // For example, origin_price "150" shows "150万/套起". The view is hidden when the value
            // is empty or exactly "0".
            tvPrice2.setText(info.origin_price + "万/套起");
            boolean hide = TextUtils.isEmpty(info.origin_price) || "0".equals(info.origin_price);
            tvPrice2.setVisibility(hide ? View.GONE : View.VISIBLE);
        } else {
            tvPrice2.setText(info.getP__());
            int priceSize16dp = AppUtils.dp2px(getContext(), 16);

            // The two branches differ only in the label: "均价" for xin entries and "尾房价" for the
            // rest. tvPrice2 gets the main price and tvPrice1 the P1 price, and each falls back to
            // the placeholder.
            if (info.isXin()) {
                tvLabel1.setText("均价");

                CharSequence text = info.hasP() ? V3Utils.hlnum(info.getP__(), priceSize16dp, 0, Typeface.BOLD)
                                : getUndefined();
                tvPrice2.setText(text);

                text = info.hasP1() ? V3Utils.hlnum(info.getP1(), priceSize16dp, 0, Typeface.BOLD) : getUndefined();
                tvPrice1.setText(text);
            } else {
                tvLabel1.setText("尾房价");

                CharSequence text = info.hasP() ? V3Utils.hlnum(info.getP__(), priceSize16dp, 0, Typeface.BOLD)
                                : getUndefined();
                tvPrice2.setText(text);

                text = info.hasP1() ? V3Utils.hlnum(info.getP1(), priceSize16dp, 0, Typeface.BOLD) : getUndefined();
                tvPrice1.setText(text);
            }
        }
    }

    /**
     * Builds "售价待定" with an opaque colour and bold style spanning all four characters, from 0 to
     * the exclusive end 4.
     */
    private CharSequence getUndefined() {
        SpannableString spa = new SpannableString("售价待定");
        spa.setSpan(new ForegroundColorSpan(0xff838a8c), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spa.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spa;
    }

    public void setSource(int source) {
        this.source = source;
        // Strike-through is applied only for positive sources. A later call with 0 does not remove
        // it.
        if (this.source > 0) {
            V3Utils.throughText(tvPrice2, true);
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
