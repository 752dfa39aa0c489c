/*
 * Fills a house summary block from a HouseDetailResponse: title, sale status, tags, address,
 * prices, usage, opening or finish time, product labels and a note text. ButterKnife binds all
 * views once in onFinishInflate, so setInfo and both click handlers work only after inflation.
 * setInfo branches on info.isWei() to choose the price fields, the time field and the placeholder
 * texts. It keeps info for the tv_tag click and shows the layout at the end. The tv_tag click
 * opens HouseDetailAttrFragment, and btn_sale_get logs an event and opens an online chat.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldemex.af.util.StringUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.FloorInfoVH;
import com.soldatra.dalvodor.v4.RBTag;

import java.util.ArrayList;
import java.util.List;

public class DetailInfo1Layout extends LinearLayout {
    @BindView(R.id.tv_sheng)
    TextView tvSheng;
    @BindView(R.id.tv_sale_status)
    TextView tvSaleStatus;
    @BindView(R.id.fl_tag1)
    FlowLayout flTag1;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.line1)
    FlowLayout line1;
    @BindView(R.id.tv_wuye)
    TextView tvWuye;
    @BindView(R.id.tv_zhe)
    RoundButton tvZhe;
    @BindView(R.id.tv_tag_sheng)
    RoundButton tvTagSheng;
    @BindView(R.id.tv_kaipan)
    TextView tvKaipan;
    @BindView(R.id.tv_kaipan_label)
    TextView tvKaipanLabel;
    @BindView(R.id.tv_wei)
    TextView tvWei;
    @BindView(R.id.btn_submit)
    RoundButton btnSubmit;
    @BindView(R.id.tv_ce)
    RoundButton tvCe;
    @BindView(R.id.tv_tag_pl1)
    RoundButton tvTagPl1;
    @BindView(R.id.tv_tag_pl2)
    RoundButton tvTagPl2;
    @BindView(R.id.tv_tag_pl3)
    RoundButton tvTagPl3;
    @BindView(R.id.ll_wei)
    LinearLayout llWei;
    @BindView(R.id.tv_tag)
    RoundButton tvTag;
    @BindView(R.id.tv_num)
    RoundButton tvNum;
    @BindView(R.id.btn_sale_get)
    RoundButton btnSaleGet;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.ll_sale)
    RelativeLayout llSale;
    @BindView(R.id.tv_sale_desc)
    TextView tvSaleDesc;
    /**
     * Holds the info from the last setInfo call so onViewClicked can pass it on; it is null until
     * setInfo runs.
     */
    HouseDetailResponse info;

    public DetailInfo1Layout(Context context) {
        super(context);
    }

    public DetailInfo1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailInfo1Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailInfo1Layout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the @BindView fields; this runs after super so the inflated children exist.
        ButterKnife.bind(this, this);
        // V3Utils.throughText is applied to tvPrice2 once here; the discount branch of setInfo
        // applies it again.
        V3Utils.throughText(tvPrice2, true);
    }

    public void setInfo(HouseDetailResponse info) {
        this.info = info;
        tvTitle.setText(info.title);
        tvSheng.setVisibility(GONE);
        // isWei houses show sale_status_label, and all others show getSaleNum.
        RBTag.setHouseSaleStatus(tvSaleStatus, info.isWei() ? info.sale_status_label : info.getSaleNum());
        if (info.hasZhe()) {
            tvZhe.setText(info.getZhe());
            tvZhe.setVisibility(VISIBLE);
        } else {
            tvZhe.setVisibility(GONE);
        }
        List<String> tags = info.getTags();
        RBTag.reset1811(flTag1, 4, tags);
        // price
        tvPrice.setText(info.getP());
        // getP is written first and replaced with FloorInfoVH.getUndefined when hasP is false.
        if (!info.hasP()) {
            tvPrice.setText(FloorInfoVH.getUndefined());
        }
        // wei
        if (!TextUtils.isEmpty(info.weifang_reasons)) {
            tvWei.setText(info.weifang_reasons);
        } else if (!TextUtils.isEmpty(info.comment)) {
            tvWei.setText(info.comment);
        }
        llWei.setVisibility(TextUtils.isEmpty(tvWei.getText()) ? GONE : VISIBLE);

        List<String> vs = new ArrayList<>();
        if (!TextUtils.isEmpty(info.region)) {
            vs.add(info.region);
        }
        if (!TextUtils.isEmpty(info.address)) {
            vs.add(info.address);
        }
        // Region and address are joined by a space, so "A" and "B" give "A B". With both empty,
        // isWei shows "暂无信息" and the rest show "采集中". The non-isWei branch below overwrites this
        // with the address alone.
        tvDizhi.setText(vs.isEmpty() ? info.isWei() ? "暂无信息" : "采集中" : StringUtils.join(" ", vs));

        if (info.isWei()) {
            tvPrice1.setText(info.getP1());
            tvPrice2.setText(info.getP2());
            V3Utils.strongPrice(getContext(),tvPrice1,info.getP1(),18,Typeface.BOLD);
            tvWuye.setText(TextUtils.isEmpty(info.usage) ? "暂无信息" : info.usage);
            tvKaipan.setText(TextUtils.isEmpty(info.finish_time) ? "暂无信息" : info.finish_time);
            tvKaipan.setVisibility(VISIBLE);
            // Without hasZBJJ, the tvZhe shown above for hasZhe is hidden again.
            if (!info.hasZBJJ()) {
                tvSheng.setVisibility(GONE);
                tvZhe.setVisibility(GONE);
            }
        } else {
            tvPrice1.setText(info.getP1Xin());
            tvPrice2.setText(info.getP2());
            V3Utils.strongPrice(getContext(),tvPrice1,info.getP1Xin(),18,Typeface.BOLD);
            tvWuye.setText(TextUtils.isEmpty(info.usage) ? "采集中" : info.usage);
            tvDizhi.setText(TextUtils.isEmpty(info.address) ? "采集中" : info.address);
            tvKaipan.setText(TextUtils.isEmpty(info.begin_time) ? "采集中" : info.begin_time);
            tvKaipan.setVisibility(VISIBLE);
            tvKaipanLabel.setText("最新开盘");
            tvKaipanLabel.setVisibility(VISIBLE);
            // With a new-house discount, tvPrice1 shows discount_price plus "元/㎡" and tvPrice2
            // shows getP1Xin. tvPrice2 is INVISIBLE, not GONE, when hasP1Xin is false, so it keeps
            // its space.
            if (info.hasXinZhe()) {
                tvLabel1.setText("折扣均价");
                tvPrice1.setText(info.discount_price + "元/㎡");
                V3Utils.strongPrice(getContext(),tvPrice1,info.discount_price + "元/㎡",18,Typeface.BOLD);
                tvPrice2.setText(info.getP1Xin());
                V3Utils.throughText(tvPrice2, true);
                tvPrice2.setVisibility(info.hasP1Xin() ? VISIBLE : INVISIBLE);
            } else {
                tvLabel1.setText("参考均价");
            }
        }

        // Only the first product label is shown; tvTagPl3 is not touched here.
        if (info.product_labels != null && info.product_labels.size() >= 1) {
            tvTagPl1.setText(info.product_labels.get(0));
            tvTagPl1.setVisibility(VISIBLE);
        } else {
            tvTagPl1.setVisibility(GONE);
        }
        tvTagPl2.setText(info.product_special_suite);
        // Visibility follows the text just set, so a null or empty product_special_suite hides
        // tvTagPl2.
        tvTagPl2.setVisibility(TextUtils.isEmpty(tvTagPl2.getText()) ? GONE : VISIBLE);

        // The block becomes visible only once every field has been filled.
        setVisibility(VISIBLE);
    }

    @OnClick({R.id.tv_tag})
    public void onViewClicked() {
        //更多楼盘信息
        String houseId = "";
        // Outside HouseAbsDetailActivity, houseId stays empty and no event is logged, but the
        // attribute page still opens with info.
        if (getContext() instanceof HouseAbsDetailActivity) {
            houseId = ((HouseAbsDetailActivity) getContext()).getHouseId();
            String eventId = ((HouseAbsDetailActivity) getContext()).getTCEventId();
            V3Utils.onEvent(getContext(), eventId, "更多楼盘信息点击量", HouseAbsDetailActivity.getPair(getContext()));
        }
        HouseDetailAttrFragment.go(getContext(), houseId, info);
    }

    @OnClick(R.id.btn_sale_get)
    public void onGetSale() {
        // The config is attached to the context, then through postAttach and postAttachLayout,
        // before chatEventId, getTCEventPair and pd are read for the event and the chat.
        DetailBottomVH.Config config = new DetailBottomVH.Config();
        config.attach(getContext());
        config.postAttach();
        config.postAttachLayout(this);
        V3Utils.onEvent(getContext(), config.chatEventId, "", config.getTCEventPair());
        Utils.onlinechat(getContext(), config.pd);
    }
}
