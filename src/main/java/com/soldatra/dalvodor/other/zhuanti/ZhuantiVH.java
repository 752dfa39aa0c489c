/*
 * Binds one product card of a topic list: cover, title, average area, remark, price and two rows
 * of tags. On click it logs an event and opens the product's detail page. setInfo must run before
 * a click, since onClick reads the stored item and the topic title passed with it.
 */
package com.soldatra.dalvodor.other.zhuanti;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.other.zhuanti.ZhuantiInfo.HInfo;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.ui.view.TagView;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ZhuantiVH extends AfViewHolder {
    ImageView ivIcon;
    TextView tvTitle;
    FlowLayout fl1;
    TextView tvArea;
    FlowLayout fl2;
    TextView tvPrice;
    TextView tvDesc;
    HInfo info;
    String otitle;

    public ZhuantiVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The event is named by the topic title and labelled by the product title plus a fixed
        // suffix. It carries id, title and suffix joined by underscores, so id 7 and title "A"
        // give "7_A_点击量".
        V3Utils.onEvent(getContext(), otitle,
                info.title + "点击量",
                new Pair<String, Object>("ID_city",
                        info.id + "_" + info.title + "_点击量"));
        HouseDetailActivity.go(getContext(), String.valueOf(info.id));
    }

    public void setInfo(HInfo info, String otitle) {
        this.info = info;
        this.otitle = otitle;
        ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);
        tvTitle.setText(info.title);

        // Holders are reused, so both tag rows are emptied before new tags are added.
        fl1.removeAllViews();
        fl2.removeAllViews();

        tvArea.setText(String.format("建面%s", info.avg_area));
        // The area line is hidden when avg_area is null or empty, which also hides the text built
        // from a null value.
        tvArea.setVisibility(TextUtils.isEmpty(info.avg_area) ? View.GONE : View.VISIBLE);
        tvDesc.setText(info.remark);

        // The price counts as undecided when it is empty or already equal to the placeholder text,
        // and then the placeholder shows in grey. Otherwise the price gets the suffix and an
        // orange color, so "15000" becomes "15000起".
        boolean daiding = TextUtils.isEmpty(info.weifang_price) ||
                "售价待定".equals(info.weifang_price);
        if (daiding) {
            tvPrice.setText("售价待定");
            tvPrice.setTextColor(0xFF666666);
        } else {
            tvPrice.setText(info.weifang_price + "起");
            tvPrice.setTextColor(0xFFFF7800);
        }

        // The first row gets up to two outlined tags, usage then area_title, each only when
        // non-empty.
        if (!TextUtils.isEmpty(info.usage)) {
            TV1 tv = new TV1(getContext(), 0);
            tv.setText(info.usage);
            fl1.addView(tv);
        }
        if (!TextUtils.isEmpty(info.area_title)) {
            TV1 tv = new TV1(getContext(), 0);
            tv.setText(info.area_title);
            fl1.addView(tv);
        }
        // The second row gets one filled tag per non-empty entry of taglist, in list order; a null
        // list adds none.
        if (info.taglist != null) {
            for (String tag : info.taglist) {
                if (!TextUtils.isEmpty(tag)) {
                    TV2 tv = new TV2(getContext(), 0);
                    tv.setText(tag);
                    fl2.addView(tv);
                }
            }
        }
    }

    /**
     * Outlined tag: transparent fill with a border in the bg color, and text in the fg color at
     * 11dp.
     */
    private static class TV1 extends TagView {

        public static int[] fg = { 0xFF666666 };
        public static int[] bg = { 0xFFFFFFFF };

        public TV1(Context context, int index) {
            // The index wraps modulo each palette's length; with one entry per palette, every
            // index picks the same colors.
            this(context, fg[index % fg.length], bg[index % bg.length]);
        }

        public TV1(Context context, int fgColor, int bgColor) {
            super(context);
            setTextColor(fgColor);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            setGravity(Gravity.CENTER);
            setMinHeight(AppUtils.dp2px(context, 0));
            setMinWidth(AppUtils.dp2px(context, 0));
            setMinimumHeight(AppUtils.dp2px(context, 0));
            setMinimumWidth(AppUtils.dp2px(context, 0));
            int h = AppUtils.dp2px(context, 0);
            setPadding(h, 0, h, 0);
            RoundedColorDrawable r = new RoundedColorDrawable(AppUtils.dp2px(context, 0),
                    Color.TRANSPARENT);
            r.setBorder(bgColor, 0);
            r.applyTo(this);
        }
    }

    /**
     * Filled tag: background and border both in the bg color, with 2dp horizontal padding and
     * lighter text.
     */
    private static class TV2 extends TagView {

        public static int[] fg = { 0xFF999999 };
        public static int[] bg = { 0xFFF2f2f2 };

        public TV2(Context context, int index) {
            this(context, fg[index % fg.length], bg[index % bg.length]);
        }

        public TV2(Context context, int fgColor, int bgColor) {
            super(context);
            setTextColor(fgColor);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            setGravity(Gravity.CENTER);
            setMinHeight(AppUtils.dp2px(context, 0));
            setMinWidth(AppUtils.dp2px(context, 0));
            setMinimumHeight(AppUtils.dp2px(context, 0));
            setMinimumWidth(AppUtils.dp2px(context, 0));
            int h = AppUtils.dp2px(context, 2);
            setPadding(h, 0, h, 0);
            RoundedColorDrawable r = new RoundedColorDrawable(AppUtils.dp2px(context, 0),
                    bgColor);
            r.setBorder(bgColor, 0);
            r.applyTo(this);
        }
    }
}
