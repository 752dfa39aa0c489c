/*
 * Fills the basic-information card. setInfo builds label/value pairs from a suite or floor record,
 * inflates one DetailAttrItem per pair into the flow layouts fl1 and fl2, and stores the product
 * id as the button's tag. A button click, wired by the view binding, reads that tag back and opens
 * the house detail screen. Each setInfo first clears both flow layouts, so repeated binds on a
 * recycled holder do not stack rows.
 */
package com.soldatra.dalvodor.ui.suite;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.ui.house.DetailAttrItem;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class SuiteAttrVH extends AfViewHolder {
    TextView tvTitle;
    TextView tvMore;
    FlowLayout fl1;
    FlowLayout fl2;
    TextView btnSubmit;
    LayoutInflater inflater;


    public SuiteAttrVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The title never changes, so it is set once here rather than on every bind.
        tvTitle.setText("基本信息");

        inflater = LayoutInflater.from(getContext());
    }

    public void setInfo(HouseSuiteDetailInfo info) {
        btnSubmit.setText(info.title);
        fl1.removeAllViews();
        fl2.removeAllViews();


        List<DetailAttrItem.AttrInfo> list = new ArrayList<>();
        // When isXin is true, four fields are shown, with area suffixed ㎡. Otherwise eight fields
        // are shown, starting with down payment and monthly payment.
        if (info.isXin()) {
            list.add(new DetailAttrItem.AttrInfo("建面", formatValue(info.area, "㎡")));
            list.add(new DetailAttrItem.AttrInfo("朝向", formatValue(info.orientation, "")));
            list.add(new DetailAttrItem.AttrInfo("装修", formatValue(info.decorate, "")));
            list.add(new DetailAttrItem.AttrInfo("户型结构", formatValue(info.floor_structure, "")));
        } else {
            // In this branch only the down payment has a suffix (万); area gets none, unlike the
            // isXin branch.
            list.add(new DetailAttrItem.AttrInfo("首付", formatValue(info.down_payment, "万")));
            list.add(new DetailAttrItem.AttrInfo("月供", formatValue(info.monthly_payment, "")));
            list.add(new DetailAttrItem.AttrInfo("建面", formatValue(info.area, "")));
            list.add(new DetailAttrItem.AttrInfo("朝向", formatValue(info.orientation, "")));
            list.add(new DetailAttrItem.AttrInfo("房号", formatValue(info.room_number, "")));
            list.add(new DetailAttrItem.AttrInfo("楼层", formatValue(info.floor_pos, "")));
            list.add(new DetailAttrItem.AttrInfo("装修", formatValue(info.decorate, "")));
            list.add(new DetailAttrItem.AttrInfo("电梯", formatValue(info.elevator, "")));
        }

        for (int i = 0; i < list.size(); i++) {
            DetailAttrItem item = (DetailAttrItem) inflater.inflate(R.layout.suite_detail_attr, fl1, false);
            item.setInfo(list.get(i));
            fl1.addView(item);
            // The first pair gets an extra note, a_few followed by 成, when a_few is positive; for
            // example a_few 3 shows 3成. In the isXin branch the first pair is the area row.
            if (i == 0 && info.a_few > 0) {
                item.getTvInfo().setText(info.a_few + "成");
                item.getTvInfo().setVisibility(View.VISIBLE);
            }
        }


        // The same list is reused for fl2. When isWei is false it stays empty and fl2 has no
        // children.
        list.clear();

        if (info.isWei()) {
            list.add(new DetailAttrItem.AttrInfo("物业类型", formatValue(info.usage, "")));
            list.add(new DetailAttrItem.AttrInfo("交付时间", formatValue(info.begin_time, "")));
        }

        for (int i = 0; i < list.size(); i++) {
            DetailAttrItem item = (DetailAttrItem) inflater.inflate(R.layout.suite_detail_attr, fl2, false);
            item.setInfo(list.get(i));
            fl2.addView(item);
        }

        // Stored as a string so onViewClicked can pass it straight to HouseDetailActivity.go.
        btnSubmit.setTag(String.valueOf(info.product_id));
        itemView.setVisibility(View.VISIBLE);
    }

    /**
     * Floor records always use the four-field layout and leave fl2 empty.
     */
    public void setInfo(FloorWeiDetailInfo info) {
        btnSubmit.setText(info.product_title);
        fl1.removeAllViews();
        fl2.removeAllViews();

        List<DetailAttrItem.AttrInfo> list = new ArrayList<>();
        list.add(new DetailAttrItem.AttrInfo("建面", formatValue(info.area, "㎡")));
        list.add(new DetailAttrItem.AttrInfo("朝向", formatValue(info.orientation, "")));
        list.add(new DetailAttrItem.AttrInfo("装修", formatValue(info.decorate, "")));
        list.add(new DetailAttrItem.AttrInfo("户型结构", formatValue(info.floor_structure, "")));

        for (int i = 0; i < list.size(); i++) {
            DetailAttrItem item = (DetailAttrItem) inflater.inflate(R.layout.suite_detail_attr, fl1, false);
            item.setInfo(list.get(i));
            fl1.addView(item);
        }

        btnSubmit.setTag(String.valueOf(info.product_id));
        itemView.setVisibility(View.VISIBLE);
    }

    /**
     * Turns a field into display text. Strings and numbers are accepted; anything else, null
     * included, counts as missing. The value "0", and for numbers also "0.0", counts as missing
     * too, and missing values become 暂无信息 (no information). A suffix is added only once: 89 with ㎡
     * gives 89㎡, while "89㎡" stays unchanged.
     */
    private String formatValue(Object o, String suffix) {
        String info = null;
        if (o instanceof String) {
            info = (String) o;
            if ("0".equals(info)) {
                info = null;
            }
        } else if (o instanceof Number) {
            info = String.valueOf(o);
            if ("0".equals(info) || "0.0".equals(info)) {
                info = null;
            }
        }
        if (TextUtils.isEmpty(info)) {
            info = "暂无信息";
        } else {
            if (!TextUtils.isEmpty(suffix) && !info.endsWith(suffix)) {
                info += suffix;
            }
        }
        return info;
    }

    /**
     * Before any setInfo the tag is null, and String.valueOf passes the text null as the id.
     */
    public void onViewClicked() {
        HouseDetailActivity.go(getContext(), String.valueOf(btnSubmit.getTag()));
    }
}
