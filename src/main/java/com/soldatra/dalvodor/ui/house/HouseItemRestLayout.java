/*
 * Extends the base list item with a struck-through original price, a single delta tag and three
 * optional text badges. onFinishInflate adds the tag and badge lookups after the base ones.
 * setData lets the base class bind the record and store it in mData, then rebuilds the tag row
 * through the overridden addTag2, rewrites the title and original price, and shows each badge only
 * when its text is present. The call order inside setData matters, because addTag2 reads mData.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.ViewUtils;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseListV3Controller;
import com.soldatra.dalvodor.ui.view.HouseItemTagsLayout;

import java.util.List;

/**
 * 房源简略信息布局,适用于列表项,不同类型的列表项实现特定的展示布局
 *
 */
public class HouseItemRestLayout extends HouseItemBaseLayout implements View.OnClickListener {

    /**
     * These views may be absent from a given layout; setData null-checks the three text badges
     * before using them.
     */
    protected HouseItemTagsLayout mTagsLayout;
    protected TextView mTvTag;
    protected TextView mTvSheng;
    protected TextView mTvHui;

    public HouseItemRestLayout(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public HouseItemRestLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HouseItemRestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseItemRestLayout(Context context) {
        super(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTagsLayout = (HouseItemTagsLayout) findViewById(R.id.layout_tag);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mTvSheng = (TextView) findViewById(R.id.tv_tag_sheng);
        mTvHui = (TextView) findViewById(R.id.tv_tag_hui);
        // ORs the strike-through flag into the existing paint flags, so other text styling is
        // kept.
        if(tvPrice1 !=null){
            tvPrice1.getPaint().setFlags(tvPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public void setData(HouseListV3Controller.HouseInfo data) {
        super.setData(data);
        // Runs after super.setData, which has just stored data in mData for addTag2 to read.
        addTag2();
        // A non-empty reviews value replaces the base title with title, two spaces and reviews in
        // brackets; for example, title A and reviews B give A  【B】.
        if(!TextUtils.isEmpty(data.reviews)) {
            tvTitle.setText(String.format("%s  【%s】", data.title, data.reviews));
        }
        // The original price appears, prefixed by 原价：, only for listings that are not new and have
        // a value. Otherwise the view is hidden, which also overrides the plain text the base
        // class set.
        if(!data.isNew() && !TextUtils.isEmpty(data.original_price)) {
            tvPrice1.setText(String.format("原价：%s", data.original_price));
            tvPrice1.setVisibility(VISIBLE);
        } else {
            tvPrice1.setVisibility(GONE);
        }
        if(mTvTag != null) {
            if(TextUtils.isEmpty(data.sales_point)) {
                mTvTag.setVisibility(GONE);
            } else {
                mTvTag.setText(data.sales_point);
                mTvTag.setVisibility(VISIBLE);
            }
        }
        if(mTvSheng != null) {
            // The saving badge stays hidden for new listings even when save has text.
            if(TextUtils.isEmpty(data.save) || data.isNew()) {
                mTvSheng.setVisibility(GONE);
            } else {
                mTvSheng.setText(data.save);
                mTvSheng.setVisibility(VISIBLE);
            }
        }
        if(mTvHui != null) {
            if(TextUtils.isEmpty(data.cashback)) {
                mTvHui.setVisibility(GONE);
            } else {
                mTvHui.setText(data.cashback);
                mTvHui.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Rebuilds flTag2 with one 30x18 dp button for each tag that has a non-empty label, coloured
     * by type. sale_type2 and sale_type3 get their own colours, and any other type gets the green
     * title colour.
     */
    private void addTag2(List<HouseListV3Controller.HouseInfo.TagInfo> zones) {
        flTag2.removeAllViews();
        if (zones != null && zones.size() > 0) {
            for (HouseListV3Controller.HouseInfo.TagInfo zone : zones) {
                RoundButton button = (RoundButton) View
                        .inflate(getContext(), R.layout.round_button_tag_normal, null);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        AppUtils.dp2px(getContext(), 30),
                        AppUtils.dp2px(getContext(), 18));
                button.setLayoutParams(lp);
                if ("sale_type2".equals(zone.type)) {
                    button.setRoundBackgroundColor(getResources().getColor(R.color.yellow_ff9900));
                } else if ("sale_type3".equals(zone.type)) {
                    button.setRoundBackgroundColor(getResources().getColor(R.color.red_fc3359));
                } else {
                    button.setRoundBackgroundColor(
                            getResources().getColor(R.color.bg_green_title));
                }
                // The margin is set after setLayoutParams but on the same params object, so each
                // button still gets a 6 dp left gap.
                lp.leftMargin = AppUtils.dp2px(getContext(), 6);
                button.setText(zone.label);
                if (!TextUtils.isEmpty(zone.label)) {
                    flTag2.addView(button);
                }
            }

        }

    }

    @Override
    protected void addTag2() {
        if (flTag2 != null) {
            flTag2.removeAllViews();
        }
        HouseListV3Controller.HouseInfo data = mData;
        if(data!=null && flTag2!=null && !TextUtils.isEmpty(data.delta_tag)){
            TextView textView = new DeltaTag(getContext(), data.delta_tag);
            flTag2.addView(textView);
        }
    }

    /**
     * Tag view with the sale background drawable and white 12 dip text.
     */
    private static class DeltaTag extends AppCompatTextView{
        public DeltaTag(Context context, String text) {
            super(context);
            ViewUtils.setBackground(this, AppUtils.getDrawable(context, R.drawable.tag_bg_sale));
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            setTextColor(Color.WHITE);
            setText(text);
        }
    }
}
