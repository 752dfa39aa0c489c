/*
 * Fills one list row for a floor or suite from one of three models: `FloorWeiDetailInfo`,
 * `FloorXinDetailInfo` (title, sale status and tags only) or `HouseSuiteDetailInfo` via
 * `setInfo1`. The two fuller methods write headline figures into three label/value pairs. They
 * then rebuild `fl1` and `fl2` from `DetailAttrItem` rows inflated from `suite_detail_attr`, using
 * `formatValue` to handle missing values. The `product_id` kept by those two methods is what the
 * submit button opens in `HouseDetailActivity`.
 */
package com.soldatra.dalvodor.ui.suite;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.ui.house.DetailAttrItem;
import com.soldatra.dalvodor.ui.house.DetailAttrItem.AttrInfo;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;
import com.soldatra.dalvodor.v4.FloorXinDetailInfo;
import com.soldatra.dalvodor.v4.RBTag;

import java.util.ArrayList;
import java.util.List;

public class SuiteFloorInfoVH extends AfViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_aroundAvg_price)
    TextView tvAroundAvgPrice;
    @BindView(R.id.tv_sheng)
    RoundButton tvSheng;
    @BindView(R.id.fl_tag1)
    FlowLayout flTag1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_val1)
    TextView tvVal1;

    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_val2)
    TextView tvVal2;

    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_val3)
    TextView tvVal3;
    @BindView(R.id.tv_tag3)
    RoundButton tvTag3;

    @BindView(R.id.tv_tag4)
    RoundButton tvTag4;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    @BindView(R.id.fl1)
    FlowLayout fl1;
    @BindView(R.id.fl2)
    FlowLayout fl2;


    @BindView(R.id.tv_sale_status)
    TextView tvSaleStatus;
    @BindView(R.id.ll_suite_avg)
    LinearLayout mLlSuiteAvg;
    @BindView(R.id.tv_avg_price)
    TextView tvAvgPrice;
    /**
     * Created once from the holder's context and reused to inflate every attribute row.
     */
    LayoutInflater inflater;

    @BindView(R.id.line1)
    FlowLayout line1;
    /**
     * Written by `setInfo(FloorWeiDetailInfo, int)` and `setInfo1`. `setInfo(FloorXinDetailInfo)`
     * leaves it as it was, and it stays null until one of the first two runs.
     */
    private String product_id;

    public SuiteFloorInfoVH(View itemView) {
        super(itemView);
        // Binding must come first, since every view field is null until ButterKnife fills it.
        ButterKnife.bind(this, itemView);
        inflater = LayoutInflater.from(getContext());
    }

    public void setInfo(FloorWeiDetailInfo info, int position) {
        tvTitle.setText(info.floor);
        V3Utils.throughText(tvAroundAvgPrice, true);
        if (info.hasSheng()) {
            tvSheng.setText(info.getSheng());
            tvSheng.setVisibility(View.VISIBLE);
        } else {
            tvSheng.setVisibility(View.GONE);
        }
        tvSheng.setVisibility(View.GONE);
        List<String> tags = new ArrayList<>();
        // Caps tags at five: a list of 7 keeps its first 5. A null list yields an empty list
        // rather than null.
        if (info.floor_taglist != null) {
            // 最多展示5个标签
            if (info.floor_taglist.size() > 5) {
                tags.addAll(info.floor_taglist.subList(0, 5));
            } else {
                tags.addAll(info.floor_taglist);
            }
        }
        RBTag.reset1811(flTag1, 2, tags);

        tvLabel1.setText("均价");
        tvLabel2.setText("建面");
        tvLabel3.setText("总价");
        tvVal1.setText(info.avg_price1 + "元/㎡起");
        tvVal2.setText(info.area + "㎡");
        tvVal3.setText(String.format("约%s万/套", info.shop_price));

        mLlSuiteAvg.setVisibility(View.GONE);
        // Both flows are emptied first; without this, binding the holder again would append rows
        // to the old ones.
        fl1.removeAllViews();
        fl2.removeAllViews();
        int color = AppUtils.getColor(getContext(), R.color.strong);
        // Missing or zero values show as 采集中 through formatValue instead of being dropped, so the
        // first five rows always appear.
        List<AttrInfo> list = new ArrayList<>();
        // 排第一 首付 月供
        list.add(new AttrInfo("首付", formatValue(info.down_payment, "万"), "").setColor(color));
        list.add(new AttrInfo("月供", formatValue(info.monthly_payment, "元")).setColor(color));

        list.add(new AttrInfo("物业类型", formatValue(info.usage, "")));
        list.add(new AttrInfo("朝向", formatValue(info.orientation, "")));
        list.add(new AttrInfo("户型结构", formatValue(info.floor_structure, "")));
        // Storey height gets a row only when it is non-empty and not "0" or "0.0"; e.g. "3.0"
        // becomes "3.0m". Without this check, `formatValue` would show 采集中 instead of dropping the
        // row.
        if (!TextUtils.isEmpty(info.storey_height) && !"0".equals(info.storey_height)
                && !"0.0".equals(info.storey_height)) {
            list.add(new AttrInfo("层高", formatValue(info.storey_height, "m")));
        }
        for (int i = 0; i < list.size(); i++) {
            // Inflating with the flow as parent but not attaching it gives the row the flow's
            // layout params; `addView` then attaches it.
            DetailAttrItem item = (DetailAttrItem) inflater.inflate(R.layout.suite_detail_attr, fl1, false);
            item.setInfo(list.get(i));
            fl1.addView(item);
        }

        list.clear();
        // Delivery time always gets a row, falling back to 采集中. The two reason rows appear only
        // when their text is non-empty.
        list.add(new AttrInfo("交付时间", formatValue(info.begin_time, "")));
        if (!TextUtils.isEmpty(info.weifang_reasons)) {
            list.add(new AttrInfo("尾房成因", info.weifang_reasons, "").setColor(color));
        }
        if (!TextUtils.isEmpty(info.temai_reasons)) {
            list.add(new AttrInfo("特惠成因", info.temai_reasons, "").setColor(16729127));
        }
        for (int i = 0; i < list.size(); i++) {
            DetailAttrItem item = (DetailAttrItem) inflater.inflate(R.layout.suite_detail_attr, fl2, false);
            item.setInfo(list.get(i));
            fl2.addView(item);
        }

        btnSubmit.setText(info.product_title);
        // The id is kept both as the button tag and in `product_id`, in string form.
        btnSubmit.setTag(String.valueOf(info.product_id));
        this.product_id = String.valueOf(info.product_id);
        this.itemView.setVisibility(View.VISIBLE);
    }

    public void setInfo(FloorXinDetailInfo info) {
        tvTitle.setText(info.floor);
        V3Utils.throughText(tvAroundAvgPrice, true);
        if (info.hasSaleStatus()) {
            tvSaleStatus.setText(info.getSaleStatus());
            tvSaleStatus.setVisibility(View.VISIBLE);
        } else {
            tvSaleStatus.setVisibility(View.GONE);
        }
        tvSheng.setVisibility(View.GONE);

        List<String> tags = info.getTags();
        RBTag.reset1811(flTag1, 2, tags);
    }

    public void setInfo1(HouseSuiteDetailInfo info, int position) {
        // Falls back to `hu` as the title when `feature` is null or empty.
        if (!TextUtils.isEmpty(info.feature)) {
            tvTitle.setText(info.feature);
        } else {
            tvTitle.setText(info.hu);
        }
        V3Utils.throughText(tvAroundAvgPrice, true);
        if (info.hasSheng()) {
            tvSheng.setText(info.getSheng());
            tvSheng.setVisibility(View.VISIBLE);
        } else {
            tvSheng.setVisibility(View.GONE);
        }
        tvSheng.setVisibility(View.GONE);
        List<String> tags = new ArrayList<>();
        if (info.floor_taglist != null) {
            // 最多展示5个标签
            if (info.floor_taglist.size() > 5) {
                tags.addAll(info.floor_taglist.subList(0, 5));
            } else {
                tags.addAll(info.floor_taglist);
            }
        }
        RBTag.reset1811(flTag1, 2, tags);

        tvLabel1.setText("总价");
        tvLabel2.setText("建面");
        tvLabel3.setText("户型");
        tvVal1.setText(info.shop_price + "万");
        tvVal2.setText(info.area + "㎡");
        tvVal3.setText(String.format(info.hu));
        mLlSuiteAvg.setVisibility(View.VISIBLE);
        // A null, empty or "0" average price shows 售价待定 instead of a price.
        if (!TextUtils.isEmpty(info.avg_price) && !"0".equals(info.avg_price)) {
            tvAvgPrice.setText(String.format("%s元/㎡", info.avg_price));
        } else {
            tvAvgPrice.setText("售价待定");
        }
        // The surrounding average is shown only when it is non-null and not "0" or "0.0".
        if (info.around_avg_price != null && !info.around_avg_price.equals("0")
                && !"0.0".equals(info.around_avg_price)) {
            tvAroundAvgPrice.setVisibility(View.VISIBLE);
            tvAroundAvgPrice.setText(String.format("%s元/㎡", info.around_avg_price));
        } else {
            tvAroundAvgPrice.setVisibility(View.GONE);
        }

        btnSubmit.setText(info.product_title);
        fl1.removeAllViews();
        fl2.removeAllViews();

        List<AttrInfo> list = new ArrayList<>();
        //排第一个月供
        if (!TextUtils.isEmpty(info.monthly_payment) && !"0".equals(info.monthly_payment)
                && !"0.0".equals(info.monthly_payment)) {
            list.add(new AttrInfo("月供", formatValue(info.monthly_payment, "元")));
        }
        if (!TextUtils.isEmpty(info.down_payment) && !"0".equals(info.down_payment)
                && !"0.0".equals(info.down_payment)) {
            // 3成首付
            if (info.a_few == 3) {
                list.add(new AttrInfo("首付", formatValue(info.down_payment, "万"), "3成"));
            } else {
                list.add(new AttrInfo("首付", formatValue(info.down_payment, "万")));
            }
        }
        list.add(new AttrInfo("物业类型", formatValue(info.usage, "")));
        list.add(new AttrInfo("楼层", formatValue(info.floor, "")));
        list.add(new AttrInfo("户型结构", formatValue(info.floor_structure, "")));
        list.add(new AttrInfo("朝向", formatValue(info.orientation, "")));
        list.add(new AttrInfo("装修类型", formatValue(info.decorate_name, "")));
        if (!TextUtils.isEmpty(info.storey_height) && !"0".equals(info.storey_height)
                && !"0.0".equals(info.storey_height)) {
            list.add(new AttrInfo("层高", formatValue(info.storey_height, "m")));
        }

        for (int i = 0; i < list.size(); i++) {
            DetailAttrItem item = (DetailAttrItem) inflater.inflate(R.layout.suite_detail_attr, fl1, false);
            item.setInfo(list.get(i));
            fl1.addView(item);
            AttrInfo attrInfo = list.get(i);
            // A row whose `info` equals "3成" gets its extra text set from `a_few`; with `a_few` =
            // 3 that reads "3成" and is made visible.
            if (attrInfo != null && "3成".equals(attrInfo.info)) {
                item.getTvInfo().setText(info.a_few + "成");
                item.getTvInfo().setVisibility(View.VISIBLE);
            }
        }
        list.clear();
        // Delivery time is added only when present, so `fl2` can end up empty.
        if (!TextUtils.isEmpty(info.begin_time)) {
            list.add(new AttrInfo("交付时间", formatValue(info.begin_time, "")));
        }
        for (int i = 0; i < list.size(); i++) {
            DetailAttrItem item = (DetailAttrItem) inflater.inflate(R.layout.suite_detail_attr, fl2, false);
            item.setInfo(list.get(i));
            fl2.addView(item);
        }
        btnSubmit.setTag(String.valueOf(info.product_id));
        this.itemView.setVisibility(View.VISIBLE);
        product_id = String.valueOf(info.product_id);
    }

    /**
     * Turns a value into display text. A String "0", a Number whose text is "0" or "0.0" (e.g.
     * Integer 0 or Double 0.0), null, an empty string and any other type all become 采集中. A String
     * "0.0" passes through unchanged. The unit is appended unless already present: "120" with "万"
     * gives "120万", and "120万" stays as it is.
     */
    private String formatValue(Object val, String unit) {
        String ret = null;
        if (val instanceof String) {
            String t = (String) val;
            if (!"0".equals(t)) {
                ret = t;
            }
        } else if (val instanceof Number) {
            String t = String.valueOf(val);
            if (!"0".equals(t) && !"0.0".equals(t)) {
                ret = t;
            }
        }

        if (TextUtils.isEmpty(ret)) {
            return "采集中";
        }
        if (!TextUtils.isEmpty(unit)) {
            if (!ret.endsWith(unit)) {
                return ret + unit;
            }
        }
        return ret;
    }

    @OnClick(R.id.btn_submit)
    public void onBtnClick() {
        // Opens the product last stored by a full `setInfo`; if none has run, `product_id` is
        // null.
        HouseDetailActivity.go(getContext(), product_id);
    }

}
