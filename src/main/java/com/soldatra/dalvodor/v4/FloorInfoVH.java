/*
 * Fills a detail card for one floor plan from either a FloorWeiDetailInfo or a FloorXinDetailInfo.
 * Each setInfo overload writes the title, sale status, tags and three label/value pairs, then
 * rebuilds the attribute rows in fl1 and fl2 from inflated DetailAttrItem views. Missing values
 * are shown by formatValue as a coloured 采集中, and missing prices by getUndefined as a styled 售价待定.
 * Each setInfo records the product id, which onBtnClick passes to HouseDetailActivity.
 * FloorInfoVH_ViewBinding wires the click and fills the view fields.
 */
package com.soldatra.dalvodor.v4;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.DetailAttrItem;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.ArrayList;
import java.util.List;

public class FloorInfoVH extends AfViewHolder {

    TextView tvTitle;
    FlowLayout line1;

    LinearLayout mLlSuiteAvg;
    //均价
    TextView tvAvgPrice;
    //周边均价
    TextView tvAroundAvgPrice;
    //省，折扣
    TextView tvSheng;
    TextView tvSaleStatus;
    FlowLayout fl1;
    FlowLayout fl2;
    TextView btnSubmit;
    LayoutInflater inflater;
    private String product_id;

    TextView tvLabel1, tvVal1;
    TextView tvLabel2, tvVal2;
    TextView tvLabel3, tvVal3;
    TextView tvNum;

    TextView tvCe;

    RoundButton tvTag3, tvTag4;
    FlowLayout flTag1;

    /**
     * ButterKnife.bind must run first, because every view field stays null until the binding fills
     * it.
     */
    public FloorInfoVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        inflater = LayoutInflater.from(getContext());
    }

    public void setInfo(FloorWeiDetailInfo info) {
        tvTitle.setText(info.floor);
        V3Utils.throughText(tvAroundAvgPrice, true);

        if (info.hasSheng()) {
            tvSheng.setText(info.getSheng());
            tvSheng.setVisibility(View.VISIBLE);
        } else {
            tvSheng.setVisibility(View.GONE);
        }

        RBTag.setHouseSaleStatus(tvSaleStatus, info.sale_info);

        List<String> items = new ArrayList<>();

        // Caps the tags at five; for example, seven tags pass only the first five on to
        // RBTag.reset1811.
        if (info.floor_taglist != null) {
            if (info.floor_taglist.size() > 5) {
                items.addAll(info.floor_taglist.subList(0, 5));
            } else {
                items.addAll(info.floor_taglist);
            }

        }
        RBTag.reset1811(flTag1, 3, items);

        tvLabel1.setText("尾房均价");
        tvLabel2.setText("建面");
        tvLabel3.setText("总价");

        int scaleSize = AppUtils.dp2px(getContext(), 18);
        CharSequence t1 = formatValue(info.avg_price1, "元/㎡起");

        // formatValue alone would render a missing average price as 采集中; this replaces it with the
        // styled 售价待定 before highlighting.
        if (TextUtils.isEmpty(info.avg_price1) || "0".equals(info.avg_price1)) {
            t1 = getUndefined();
        }
        t1 = V3Utils.hlnum(t1, scaleSize, 0, Typeface.BOLD);
        tvVal1.setText(t1);

        CharSequence t2 = formatValue(info.area, "㎡");
        t2 = V3Utils.hlnum(t2, scaleSize, 0, Typeface.BOLD);
        tvVal2.setText(t2);

        // getP already yields the plain text 售价待定 when no price exists; the hasP check swaps it
        // for the coloured, bold version from getUndefined.
        CharSequence t3 = V3Utils.hlnum(info.getP(), scaleSize, 0, Typeface.BOLD);
        if (!info.hasP()) {
            t3 = getUndefined();
        }
        tvVal3.setText(t3);

        mLlSuiteAvg.setVisibility(View.GONE);
        // Clearing both flows first keeps a reused holder from piling up rows from the item it
        // showed before.
        fl1.removeAllViews();
        fl2.removeAllViews();
        int color = AppUtils.getColor(getContext(), R.color.strong);
        List<DetailAttrItem.AttrInfo> items2 = new ArrayList<>();

        String sub1 = "";
        // A percent of "3" gives sub1 "3成"; empty, "0" or "0.0" leave sub1 empty, so no extra text
        // appears under 首付.
        if (!TextUtils.isEmpty(info.percent) && !"0.0".equals(info.percent) && !"0".equals(info.percent)) {
            sub1 = info.percent + "成";
        }
        t3 = formatValue(info.monthly_payment, "元");
        t3 = V3Utils.hlnum(t3, 0, 0, Typeface.BOLD);
        DetailAttrItem.AttrInfo attrInfo = new DetailAttrItem.AttrInfo("首付", formatValue(info.down_payment, "万"), sub1);
        // The down payment gets the strong colour and bold style only when a real value exists,
        // leaving the 采集中 placeholder in its own colour.
        if (!TextUtils.isEmpty(info.down_payment) && !"0".equals(info.down_payment)) {
            attrInfo.setColor(color).setStyle(Typeface.BOLD);
        }
        items2.add(attrInfo);

        attrInfo = new DetailAttrItem.AttrInfo("月供", t3);
        if (!TextUtils.isEmpty(info.monthly_payment) && !"0".equals(info.monthly_payment)) {
            attrInfo.setColor(0xFF3A4042);
        }
        items2.add(attrInfo);


        items2.add(new DetailAttrItem.AttrInfo("户型朝向", formatValue(info.orientation, "")));
        items2.add(new DetailAttrItem.AttrInfo("装修", formatValue(info.decorate, "")));
        items2.add(new DetailAttrItem.AttrInfo("户型结构", formatValue(info.floor_structure, "")));

        items2.add(new DetailAttrItem.AttrInfo("电梯", formatValue(info.elevator, "")));

        // Views are inflated with attachToRoot false and then added explicitly. Only the first row
        // (首付) also gets sub1 written into its info TextView, and only when sub1 is non-empty.
        for (int i = 0; i < items2.size(); i++) {
            DetailAttrItem view = (DetailAttrItem) inflater.inflate(R.layout.suite_detail_attr, fl1, false);
            view.setInfo(items2.get(i));

            fl1.addView(view);

            // the down payment item also shows the percentage
            if (i == 0 && !TextUtils.isEmpty(sub1)) {
                attrInfo = items2.get(i);
                TextView tvInfo = view.getTvInfo();
                tvInfo.setText(sub1);
                tvInfo.setVisibility(View.VISIBLE);
            }
        }

        items2.clear();
        items2.add(new DetailAttrItem.AttrInfo("交付时间", formatValue(info.begin_time, "")));
        for (int i = 0; i < items2.size(); i++) {
            DetailAttrItem view = (DetailAttrItem) inflater.inflate(R.layout.suite_detail_attr, fl2, false);
            view.setInfo(items2.get(i));

            fl2.addView(view);
        }
        // The id goes both into the button tag and into the product_id field, and onBtnClick reads
        // the field.
        btnSubmit.setText(info.product_title);
        btnSubmit.setTag(String.valueOf(info.product_id));
        product_id = String.valueOf(info.product_id);

        itemView.setVisibility(View.VISIBLE);

    }

    /**
     * Follows the same layout as the other overload, but reads avg_price, hasP1, getTags and
     * sale-status helpers from the info, and may relabel the price rows at the end when a saving
     * exists.
     */
    public void setInfo(FloorXinDetailInfo info) {
        tvTitle.setText(info.floor);
        V3Utils.throughText(tvAroundAvgPrice, true);

        if (info.hasSaleStatus()) {
            tvSaleStatus.setText(info.getSaleStatus());
            tvSaleStatus.setVisibility(View.VISIBLE);
        } else {
            tvSaleStatus.setVisibility(View.GONE);
        }
        RBTag.setHouseSaleStatus(tvSaleStatus, info.getSaleStatus());

        List<String> items = info.getTags();

        RBTag.reset1811(flTag1, 3, items);


        tvLabel1.setText("均价");
        tvLabel2.setText("建面");
        tvLabel3.setText("总价");

        int scaleSize = AppUtils.dp2px(getContext(), 18);
        CharSequence t1 = formatValue(info.avg_price, "元/㎡起");

        if (!info.hasP1()) {
            t1 = getUndefined();
        }
        t1 = V3Utils.hlnum(t1, scaleSize, 0, Typeface.BOLD);
        tvVal1.setText(t1);
        // The area and total price use a 15dp highlight size, while the average price above uses
        // 18dp.
        scaleSize = AppUtils.dp2px(getContext(), 15);

        CharSequence t2 = formatValue(info.area, "㎡");
        t2 = V3Utils.hlnum(t2, scaleSize, 0, Typeface.BOLD);
        tvVal2.setText(t2);

        CharSequence t3 = V3Utils.hlnum(info.getP(), scaleSize, 0, Typeface.BOLD);
        if (!info.hasP()) {
            t3 = getUndefined();
        }
        tvVal3.setText(t3);

        mLlSuiteAvg.setVisibility(View.GONE);
        fl1.removeAllViews();
        fl2.removeAllViews();
        int color = AppUtils.getColor(getContext(), R.color.strong);
        List<DetailAttrItem.AttrInfo> items2 = new ArrayList<>();

        String sub1 = "";
        if (!TextUtils.isEmpty(info.percent) && !"0.0".equals(info.percent) && !"0".equals(info.percent)) {
            sub1 = info.percent + "成";
        }
        t3 = formatValue(info.monthly_payment, "元");
        t3 = V3Utils.hlnum(t3, 0, 0, Typeface.BOLD);
        DetailAttrItem.AttrInfo attrInfo = new DetailAttrItem.AttrInfo("首付", formatValue(info.down_payment, "万"), sub1);
        if (!TextUtils.isEmpty(info.down_payment) && !"0".equals(info.down_payment)) {
            attrInfo.setColor(color).setStyle(Typeface.BOLD);
        }
        items2.add(attrInfo);

        attrInfo = new DetailAttrItem.AttrInfo("月供", t3);
        if (!TextUtils.isEmpty(info.monthly_payment) && !"0".equals(info.monthly_payment)) {
            attrInfo.setColor(0xFF3A4042);
        }
        items2.add(attrInfo);


        items2.add(new DetailAttrItem.AttrInfo("户型朝向", formatValue(info.orientation, "")));
        items2.add(new DetailAttrItem.AttrInfo("装修", formatValue(info.decorate, "")));
        items2.add(new DetailAttrItem.AttrInfo("户型结构", formatValue(info.floor_structure, "")));

        items2.add(new DetailAttrItem.AttrInfo("电梯", formatValue(info.elevator, "")));

        for (int i = 0; i < items2.size(); i++) {
            DetailAttrItem view = (DetailAttrItem) inflater.inflate(R.layout.suite_detail_attr, fl1, false);
            view.setInfo(items2.get(i));

            fl1.addView(view);

            // the down payment item also shows the percentage
            if (i == 0 && !TextUtils.isEmpty(sub1)) {
                attrInfo = items2.get(i);
                TextView tvInfo = view.getTvInfo();
                tvInfo.setText(sub1);
                tvInfo.setVisibility(View.VISIBLE);
            }
        }

        items2.clear();
        items2.add(new DetailAttrItem.AttrInfo("交付时间", formatValue(info.begin_time, "")));
        for (int i = 0; i < items2.size(); i++) {
            DetailAttrItem view = (DetailAttrItem) inflater.inflate(R.layout.suite_detail_attr, fl2, false);
            view.setInfo(items2.get(i));

            fl2.addView(view);
        }
        btnSubmit.setText(info.title);
        btnSubmit.setTag(String.valueOf(info.product_id));
        product_id = String.valueOf(info.product_id);

        itemView.setVisibility(View.VISIBLE);

        // This block must stay after the label assignments above. When a saving exists it replaces
        // 均价/总价 with 折扣均价/折后价, and if it ran earlier those labels would be overwritten.
        if (info.hasSheng()) {
            tvSheng.setText(info.getSheng());
            tvSheng.setVisibility(View.VISIBLE);
            tvLabel1.setText("折扣均价");
            tvLabel2.setText("建面");
            tvLabel3.setText("折后价");
        } else {
            tvSheng.setVisibility(View.GONE);
        }

    }

    /**
     * Strings equal to "0", and Numbers printing as "0" or "0.0", count as absent, as does any
     * other type or null; absent values return 采集中 with a colour span over its three characters.
     * Otherwise the unit is appended unless the value already ends with it: "120" with "㎡" gives
     * "120㎡", while "120㎡" is returned unchanged.
     */
    private CharSequence formatValue(Object txt, String unit) {
        String value = null;
        if (txt instanceof String) {
            String tmp = (String) txt;
            if (!"0".equals(tmp)) {
                value = tmp;
            }
        } else if (txt instanceof Number) {
            String tmp = String.valueOf(txt);
            if (!"0".equals(tmp) && !"0.0".equals(tmp)) {
                value = tmp;
            }
        }
        if (TextUtils.isEmpty(value)) {
            SpannableString t = new SpannableString("采集中");
            t.setSpan(new ForegroundColorSpan(0xFF838A8C), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return t;
        }
        if (!TextUtils.isEmpty(unit)) {
            if (!value.endsWith(unit)) {
                return value + unit;
            }
        }
        return value;
    }

    /**
     * Builds a new span-carrying string on each call, with colour and bold covering all four
     * characters of 售价待定.
     */
    public static CharSequence getUndefined() {
        SpannableString value = new SpannableString("售价待定");
        value.setSpan(new ForegroundColorSpan(0xFF838A8C), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        value.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return value;
    }


    /**
     * Uses the id from the most recent setInfo; before any setInfo the field is still null.
     */
    public void onBtnClick() {
        HouseDetailActivity.go(getContext(), product_id);
    }
}
