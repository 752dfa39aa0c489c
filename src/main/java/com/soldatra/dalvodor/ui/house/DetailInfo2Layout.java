/*
 * Shows a house listing's summary inside a LinearLayout. When inflation finishes, the layout binds
 * its child views through ButterKnife. setInfo then fills the title, tags, prices, address and
 * label views from a HouseDetailResponse and keeps that response for the two click handlers.
 * onViewClicked sends an analytics event when hosted in HouseAbsDetailActivity and opens
 * HouseDetailAttrFragment with the stored response. onGetSale builds a DetailBottomVH.Config for
 * this layout and starts an online chat. setInfo must run after onFinishInflate, since every view
 * field is null until binding.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.FloorInfoVH;
import com.soldatra.dalvodor.v4.RBTag;

import java.util.ArrayList;
import java.util.List;

public class DetailInfo2Layout extends LinearLayout {

    /**
     * Package-private so DetailInfo2Layout_ViewBinding, in the same package, can assign these
     * fields directly.
     */
    TextView tvTitle;
    RoundButton tvZhe;
    RoundButton tvTagSheng;
    FlowLayout line1;
    RoundButton tvNum;
    RoundButton tvCe;
    RoundButton tvTag3;
    RoundButton tvTag4;
    FlowLayout flTag1;
    TextView tvLabel1;
    TextView tvPrice1;
    TextView tvPrice2;
    TextView tvPrice;
    TextView tvSheng;
    TextView tvWuye;
    TextView tvDizhi;
    TextView tvKaipan;
    TextView tvWei;
    LinearLayout llWei;
    RoundButton btnSubmit;
    RoundButton tvTagPl1;
    RoundButton tvTagPl2;
    RoundButton tvTagPl3;
    TextView tvSaleDesc;
    RoundButton btnSaleGet;
    RelativeLayout llSale;
    RoundButton tvTag;
    /**
     * Last response passed to setInfo; onViewClicked forwards it unchanged, so it is null if a
     * click arrives before setInfo.
     */
    HouseDetailResponse info;

    public DetailInfo2Layout(Context context) {
        super(context);
    }

    public DetailInfo2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailInfo2Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailInfo2Layout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ButterKnife locates DetailInfo2Layout_ViewBinding by name and runs its two-argument
        // constructor with this layout as both target and search root.
        ButterKnife.bind(this, this);
    }

    public void setInfo(HouseDetailResponse info) {
        this.info = info;

        tvTitle.setText(info.title);
        if (info.hasZhe()) {
            tvZhe.setText(info.getZhe());
            tvZhe.setVisibility(View.VISIBLE);
        } else {
            tvZhe.setVisibility(View.GONE);
            // tvNum receives the sale status only when there is no discount text; when a discount
            // is shown, tvNum keeps whatever it held before.
            RBTag.setHouseSaleStatus(tvNum, info.getSaleNum());
        }

        List<String> items = new ArrayList<>();
        // Copies info.tags into a new list so RBTag works on its own list rather than on the
        // response's; a null tags field throws here.
        items.addAll(info.tags);

        RBTag.reset1811(flTag1, 3, items);

        tvPrice.setText(info.getP());
        tvPrice1.setText(info.getP1Xin());
        tvPrice2.setText(info.getP2());
        // Runs after the price text is set, so when hasP is false the placeholder replaces
        // whatever getP returned.
        if (!info.hasP()) {
            tvPrice.setText(FloorInfoVH.getUndefined());
        }

        V3Utils.strongPrice(getContext(), tvPrice1, info.getP1Xin(), 18, Typeface.BOLD);
        // Null or empty values show a fixed placeholder text instead of a blank label.
        tvWuye.setText(TextUtils.isEmpty(info.usage) ? "暂无信息" : info.usage);
        tvDizhi.setText(TextUtils.isEmpty(info.address) ? "暂无信息" : info.address);
        tvKaipan.setText(TextUtils.isEmpty(info.begin_time) ? "暂无信息" : info.begin_time);

        tvKaipan.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);

        // Overrides the label and both price texts set above. Example: a discount_price of 12000
        // puts "12000元/㎡" in tvPrice1 and moves the getP1Xin value into tvPrice2.
        if (info.hasXinZhe()) {
            tvLabel1.setText("折扣均价");
            tvPrice1.setText(info.discount_price + "元/㎡");
            V3Utils.strongPrice(getContext(), tvPrice1, info.discount_price + "元/㎡", 18, Typeface.BOLD);
            tvPrice2.setText(info.getP1Xin());
            V3Utils.throughText(tvPrice2, true);
            // INVISIBLE rather than GONE keeps tvPrice2's space, so the row does not shift when
            // hasP1Xin is false.
            tvPrice2.setVisibility(info.hasP1Xin() ? View.VISIBLE : View.INVISIBLE);
        }
        // Only the first product label is shown; a null or empty list hides the tag entirely.
        if (info.product_labels != null && info.product_labels.size() >= 1) {
            tvTagPl1.setText(info.product_labels.get(0));
            tvTagPl1.setVisibility(VISIBLE);
        } else {
            tvTagPl1.setVisibility(GONE);
        }

        tvTagPl2.setText(info.product_special_suite);
        // Visibility is decided from the text actually set, so a null or empty
        // product_special_suite hides the tag.
        tvTagPl2.setVisibility(TextUtils.isEmpty(tvTagPl2.getText()) ? GONE : VISIBLE);
    }

    public void onViewClicked() {
        String houseId = "";
        // Outside HouseAbsDetailActivity no event is sent and houseId stays empty when the
        // fragment is opened.
        if (getContext() instanceof HouseAbsDetailActivity) {
            houseId = ((HouseAbsDetailActivity) getContext()).getHouseId();
            String eventId = ((HouseAbsDetailActivity) getContext()).getTCEventId();
            V3Utils.onEvent(getContext(), eventId, "更多楼盘信息点击量", HouseAbsDetailActivity.getPair(getContext()));
        }
        HouseDetailAttrFragment.go(getContext(), houseId, info);
    }

    public void onGetSale() {
        // attach, postAttach and postAttachLayout run in this order before chatEventId, the event
        // pair and pd are read from the config.
        DetailBottomVH.Config config = new DetailBottomVH.Config();
        config.attach(getContext());
        config.postAttach();
        config.postAttachLayout(this);
        V3Utils.onEvent(getContext(), config.chatEventId, "", config.getTCEventPair());
        Utils.onlinechat(getContext(), config.pd);
    }

}
