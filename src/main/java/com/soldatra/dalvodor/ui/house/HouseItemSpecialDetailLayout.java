/*
 * A list row that shows one house entry from the special-detail list and turns its two buttons
 * into actions. onFinishInflate looks up the child views, underlines the promotion link, strikes
 * through the second price and registers this view as click handler for both buttons. setData must
 * come after inflation: it fills the texts and visibilities and keeps the entry. A tap on the
 * order button hands that stored entry to the registered OrderListener, and a tap on the promotion
 * link opens a web page titled with the cash-back text. Taps before the first setData are ignored.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseSpecialDetailListController;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;

public class HouseItemSpecialDetailLayout extends LinearLayout implements View.OnClickListener {
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvArea;
    private TextView tvName2;
    private TextView tvFloor;
    private TextView tvPrice1;
    private TextView tvPrice1Unit;
    private TextView tvPrice2;
    private TextView tvDesc;
    private LinearLayout llPromotion;
    private TextView tvPromotion;
    private TextView btnPromotion;
    /**
     * Target size in pixels for the cover image request, set once in onFinishInflate.
     */
    private int width;
    private int height;
    private TextView tvLoan;
    private TextView tvDecorate;
    private TextView tvDiscount;
    private boolean isShowKm = false; // 是否显示距离
    private View btnOrder;
    /**
     * Entry from the last setData call; while it is null, onClick does nothing.
     */
    private HouseSpecialDetailListController.HouseInfo mData;

    public HouseItemSpecialDetailLayout(Context context) {
        super(context);
    }

    public HouseItemSpecialDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseItemSpecialDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HouseItemSpecialDetailLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvName2 = (TextView) findViewById(R.id.tv_name_2);
        tvFloor = (TextView) findViewById(R.id.tv_floor);
        tvPrice1 = (TextView) findViewById(R.id.tv_price1);
        tvPrice1Unit = (TextView) findViewById(R.id.tv_price1_unit);
        tvPrice2 = (TextView) findViewById(R.id.tv_price2);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        llPromotion = (LinearLayout) findViewById(R.id.ll_promotion);
        tvPromotion = (TextView) findViewById(R.id.tv_promotion);
        btnPromotion = (TextView) findViewById(R.id.btn_promotion);
        // The flag is OR-ed into the current flags, so any flags the paint already had are kept.
        btnPromotion.getPaint().setFlags(btnPromotion.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // 115 by 88 dp is turned into pixels for this device and passed to loadFresco on every
        // setData.
        width = AppUtils.dp2px(getContext(), 115);
        height = AppUtils.dp2px(getContext(), 88);
        tvPrice2.getPaint()
                .setFlags(tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvLoan = (TextView) findViewById(R.id.tv_loan);
        tvDecorate = (TextView) findViewById(R.id.tv_decorate);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);

        btnOrder = findViewById(R.id.btn_order);
        btnOrder.setOnClickListener(this);

        btnPromotion.setOnClickListener(this);
    }

    public void setData(HouseSpecialDetailListController.HouseInfo info) {
        Utils.loadFresco(ivIcon, info.cover_url, width, height);
        tvTitle.setText(info.title);
        tvName2.setText(info.sale_method);
        tvFloor.setText(info.floor);
        tvPrice1.setText(info.price1);
        tvPrice2.setText(info.price2);
        tvLoan.setText(info.loan);
        tvDecorate.setText(info.decorate);
        tvDiscount.setText(info.promotion);
        StringUtil.enlargePrice(tvPrice1, info.price1, 1.3333334F);
        StringUtil.enlargePrice(tvDiscount, info.promotion, 1.25F);
        // This replaces the raw floor text set above with a label, e.g. floor "12" shows "楼层(12)".
        // An empty floor makes the view INVISIBLE, so it keeps its space in the row, while an
        // empty discount below is GONE and frees its space.
        if (!TextUtils.isEmpty(info.floor)) {
            tvFloor.setText(String.format("楼层(%s)", info.floor));
            tvFloor.setVisibility(VISIBLE);
        } else {
            tvFloor.setVisibility(INVISIBLE);
        }
        tvDiscount.setVisibility(TextUtils.isEmpty(info.promotion) ? GONE : VISIBLE);
        tvPromotion.setText(info.cash_back);
        // The cash-back row shows only when cash_back is non-empty, and its text is also the title
        // of the page opened by the promotion link.
        llPromotion.setVisibility(TextUtils.isEmpty(info.cash_back) ? GONE : VISIBLE);
        // The entry is stored only after every view is filled, so a click handler never sees an
        // entry that is half shown.
        mData = info;
    }

    @Override
    public void onClick(View v) {
        if (mData == null) {
            return;
        }
        if (v == btnOrder) {
            if (orderListener != null) {
                orderListener.onOrder(mData);
            }
        } else if (v == btnPromotion) {
            // The page title is read from tvPromotion at click time, which holds the cash_back
            // text from the last setData; the address is a fixed absolute URL.
            Intent intent = H5Activity.create(getContext(),
                    new URLConst.AbsoluteUrl("http://m.example/cashback-rules").getUrl(),
                    tvPromotion.getText().toString());
            getContext().startActivity(intent);
        }
    }

    /**
     * Only one listener is held, and a later call replaces it. Passing null is allowed; order taps
     * then do nothing.
     */
    public void setOrderListener(OrderListener l) {
        orderListener = l;
    }

    OrderListener orderListener;

    /**
     * Callback for the order button; it receives the entry last given to setData.
     */
    public static interface OrderListener {
        void onOrder(HouseSpecialDetailListController.HouseInfo info);
    }
}
