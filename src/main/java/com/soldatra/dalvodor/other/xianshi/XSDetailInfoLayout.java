/*
 * Card that shows a listing's basic attributes. Once inflation finishes it binds its child views
 * with ButterKnife and sets the fixed section title. setInfo turns the fields of info.basic into
 * label/value pairs, formats each value through getItem, and fills two flow layouts with one
 * inflated DetailAttrItem per pair. getTableData separately turns a list of label/value pairs into
 * two-column rows for a table view.
 */
package com.soldatra.dalvodor.other.xianshi;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldemex.af.view.DrawableCenterTextView;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundFrameLayout;
import cn.soldemex.af.view.TableView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.DetailAttrItem;

import java.util.ArrayList;
import java.util.List;

public class XSDetailInfoLayout extends RoundFrameLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl1)
    TableView fl1;
    @BindView(R.id.fl_attr)
    FlowLayout mFlAttr;
    @BindView(R.id.ll_attr2)
    FlowLayout mFlAttr2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_more)
    DrawableCenterTextView tvMore;
    /**
     * The last object passed to setInfo, kept even when it is null.
     */
    private XianshiDetailInfo info;

    public XSDetailInfoLayout(@NonNull Context context) {
        super(context);
    }

    public XSDetailInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XSDetailInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XSDetailInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must follow super.onFinishInflate because the child views only exist once
        // inflation has finished; every bound field is null before this point.
        ButterKnife.bind(this);
        tvTitle.setText("基本信息");
    }

    /**
     * When info or info.basic is null, nothing is rebuilt and any attribute views added by an
     * earlier call stay on screen.
     */
    public void setInfo(XianshiDetailInfo info) {
        this.info = info;
        // The first list fills mFlAttr with six entries and the second fills mFlAttr2 with two.
        List<DetailAttrItem.AttrInfo> list = new ArrayList<>();
        List<DetailAttrItem.AttrInfo> list2 = new ArrayList<>();
        if (info != null && info.basic != null) {
            list.add(new DetailAttrItem.AttrInfo("户型", getItem(info.basic.hu, "")));
            list.add(new DetailAttrItem.AttrInfo("建面", getItem(info.basic.area, "m²")));
            list.add(new DetailAttrItem.AttrInfo("朝向", getItem(info.basic.orientation, "")));

            list.add(new DetailAttrItem.AttrInfo("装修", getItem(info.basic.decorate_name, "")));
            list.add(new DetailAttrItem.AttrInfo("物业类型", getItem(info.basic.usage_name, "")));
            list.add(new DetailAttrItem.AttrInfo("层高", getItem(info.basic.storey_height, "米")));

            list2.add(new DetailAttrItem.AttrInfo("户型结构", getItem(info.basic.floor_structure, "")));
            list2.add(new DetailAttrItem.AttrInfo("房源地址", getItem(info.basic.address, "")));

            LayoutInflater li = LayoutInflater.from(getContext());
            // Clearing first means calling setInfo again replaces the rows instead of appending a
            // second set.
            mFlAttr.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                // Passing attachToRoot as false takes layout params from the flow layout and
                // leaves the attaching to addView; the cast requires the item layout's root to be
                // a DetailAttrItem.
                DetailAttrItem item = (DetailAttrItem) li.inflate(R.layout.xianshi_detail_attr_item, mFlAttr, false);
                item.setInfo(list.get(i));
                mFlAttr.addView(item);
            }

            mFlAttr2.removeAllViews();
            for (int i = 0; i < list2.size(); i++) {
                DetailAttrItem item = (DetailAttrItem) li.inflate(R.layout.xianshi_detail_attr_item, mFlAttr2, false);
                item.setInfo(list2.get(i));
                mFlAttr2.addView(item);
            }
        }
    }

    /**
     * Converts a raw field to display text. A String "0", a Number printing as "0" or "0.0", null
     * and any other type all become the placeholder text. Otherwise the unit is appended unless
     * the text already ends with it, so the Number 85.5 with "m²" gives "85.5m²", while the String
     * "90m²" stays unchanged.
     */
    private String getItem(Object s, String unit) {
        if (s instanceof String) {
            if ("0".equals(s)) {
                s = null;
            }
        } else if (s instanceof Number) {
            s = String.valueOf(s);
            if ("0".equals(s) || "0.0".equals(s)) {
                s = null;
            }
        } else {
            s = null;
        }
        if (TextUtils.isEmpty(((String) s))) {
            return "暂无信息";
        } else if (!TextUtils.isEmpty(unit) && !((String) s).endsWith(unit)) {
            return s + unit;
        }
        return (String) s;
    }

    /**
     * Builds one row per entry and appends a colon to labels that lack one, so the label "面积"
     * becomes "面积:" and "面积:" is left alone.
     */
    CharSequence[][] getTableData(List<XianshiDetailInfo.LabelValueInfo> list) {
        CharSequence[][] data = new CharSequence[list.size()][2];
        for (int i = 0; i < list.size(); i++) {
            String tag = list.get(i).label;
            if (!tag.endsWith(":")) {
                tag = tag + ":";
            }
            data[i][0] = tag;
            data[i][1] = list.get(i).value;
        }
        return data;
    }

    @OnClick(R.id.tv_more)
    public void onViewClicked() {
    }
}
