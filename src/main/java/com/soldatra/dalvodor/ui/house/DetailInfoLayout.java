/*
 * Builds the property-detail information card. setData fills in the title, two status tags, a row
 * of colour-cycled tags and two lists of label/value rows. A click on the more button then shows
 * or hides the second list. onFinishInflate must run before setData, because setData writes to the
 * looked-up child views without null checks. setData also stores the response so that onClick
 * ignores clicks until data has been bound. The nested TagView subclasses give every tag the same
 * text size, padding, minimum size and rounded background, and differ in colours, fill versus
 * outline, and minimum width.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.DrawableCenterTextView;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.ui.view.TagView;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.ArrayList;
import java.util.List;

public class DetailInfoLayout extends RoundFrameLayout implements View.OnClickListener {

    private TextView mTvTitle;
    /**
     * Holds the sale-status tag followed by the optional limited tag; it is cleared on every
     * setData call.
     */
    private FlowLayout mFlTag1;
    /**
     * Holds the colour-cycled tags; it is hidden rather than cleared when the response has no
     * tags.
     */
    private FlowLayout mGvTag;
    private FlowLayout mLlAttr1;
    /**
     * Second row list, which the more button shows and hides; its starting visibility comes from
     * the layout.
     */
    private FlowLayout mLlAttr2;
    private DrawableCenterTextView mTvMore;

    /**
     * Last response passed to setData; onClick returns early while it is null, so the toggle does
     * nothing before data is bound.
     */
    private HouseDetailResponse mDetail;

    public DetailInfoLayout(Context context) {
        super(context);
    }

    public DetailInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DetailInfoLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up once here. Only the more button is null-checked; setData
        // dereferences the others directly, so the inflated layout must contain those ids.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mFlTag1 = (FlowLayout) findViewById(R.id.fl_tag1);
        mGvTag = (FlowLayout) findViewById(R.id.layout_tag);
        mLlAttr1 = (FlowLayout) findViewById(R.id.ll_attr1);
        mLlAttr2 = (FlowLayout) findViewById(R.id.ll_attr2);
        mTvMore = (DrawableCenterTextView) findViewById(R.id.tv_more);
        if (mTvMore != null) {
            mTvMore.setOnClickListener(this);
        }
    }

    public void setData(HouseDetailResponse data) {
        mDetail = data;
        Context mContext = getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mTvTitle.setText(data.title);
        mFlTag1.removeAllViews();
        // Index 0 picks the first colour pair of DetailTagView. The tag is added only when
        // sale_status gives it non-empty text, so no empty outline is drawn.
        DetailTagView tagView = new DetailTagView(mContext, 0);
        tagView.setText(data.sale_status);
        if (!TextUtils.isEmpty(tagView.getText())) {
            mFlTag1.addView(tagView);
        }
        // The limited tag goes after the sale tag in the same flow row, and only when its text is
        // non-empty.
        if (!TextUtils.isEmpty(data.xianshi_status)) {
            DetailLimitTagView tagView2 = new DetailLimitTagView(mContext);
            tagView2.setText(data.xianshi_status);
            mFlTag1.addView(tagView2);
        }

        // getTagCount decides how many entries of tags are read. Zero or a negative count hides
        // the container without removing its children, so earlier tags stay inside it, unseen.
        int count = data.getTagCount();
        if (count <= 0) {
            mGvTag.setVisibility(GONE);
        } else {
            mGvTag.setVisibility(VISIBLE);
            mGvTag.removeAllViews();
            for (int i = 0; i < count; i++) {
                // The loop index picks the colour pair cyclically. With three pairs, tags 0 and 3
                // share the first pair and tags 1 and 4 share the second. The index also advances
                // past tags skipped for empty text, so colours follow list position, not shown
                // order.
                DetailInfoLayout.ColorTagView tv = new DetailInfoLayout.ColorTagView(mContext, i);
                tv.setText(data.tags.get(i));
                if (!TextUtils.isEmpty(tv.getText())) {
                    mGvTag.addView(tv);
                }
            }
        }

        // First list, always visible. Optional price rows are chosen by sale_type, then the type
        // and address rows are added even when their values are empty.
        List<DetailAttrItem.AttrInfo> attrs1 = new ArrayList<>();
        if (!TextUtils.isEmpty(data.weifang_reasons)) {
            attrs1.add(new DetailAttrItem.AttrInfo("尾房成因", data.weifang_reasons));
        }
        // sale_type 2 gives original price, current price and saving rows; any other value gives
        // sales-office price and total price rows. Each price row is skipped when empty and uses
        // the same highlight colour.
        if (data.sale_type == 2) {
            if (!TextUtils.isEmpty(data.original_price)) {
                attrs1.add(new DetailAttrItem.AttrInfo("原价", data.original_price).setColor(0xFFFF7979));
            }
            if (!TextUtils.isEmpty(data.final_price)) {
                attrs1.add(new DetailAttrItem.AttrInfo("现价", data.final_price).setColor(0xFFFF7979));
            }
            if (!TextUtils.isEmpty(data.save_money)) {
                attrs1.add(new DetailAttrItem.AttrInfo("立省", data.save_money).setColor(0xFFFF7979));
            }
        } else {
            if (!TextUtils.isEmpty(data.sales_office_price)) {
                attrs1.add(new DetailAttrItem.AttrInfo("售楼处价", data.sales_office_price).setColor(0xFFFF7979));
            }
            if (!TextUtils.isEmpty(data.price_range)) {
                attrs1.add(new DetailAttrItem.AttrInfo("总价", data.price_range).setColor(0xFFFF7979));
            }
        }
        attrs1.add(new DetailAttrItem.AttrInfo("物业类型", data.type));
        attrs1.add(new DetailAttrItem.AttrInfo("楼盘地址", data.address));

        // Second list, visible only after expanding. Every row is added unconditionally, so empty
        // values still produce a row. Three rows pass a third string of explanatory text.
        List<DetailAttrItem.AttrInfo> attrs2 = new ArrayList<>();
        attrs2.add(new DetailAttrItem.AttrInfo("开发商", data.developer));
        attrs2.add(new DetailAttrItem.AttrInfo("最新开盘", data.begin_time,
                "最新开盘时间为离当前日期最近的一次开盘日期。若本楼盘即将开盘，或有开盘计划，此处最新开盘时间为预计日期。"));
        attrs2.add(new DetailAttrItem.AttrInfo("交房时间", data.finish_time));
        attrs2.add(new DetailAttrItem.AttrInfo("产权年限", data.age_limit));
        attrs2.add(new DetailAttrItem.AttrInfo("物业公司", data.manage_company));
        attrs2.add(new DetailAttrItem.AttrInfo("物业费", data.manage_fee,
                "物业是小区生活品质和价值的保障，不同定位小区的物业费也有差异，办公，公寓，商业的物业费通常高于同价位住宅。物业费收费标准有四级。"));
        attrs2.add(new DetailAttrItem.AttrInfo("车位比", data.parking_percent));
        attrs2.add(new DetailAttrItem.AttrInfo("装修程度", data.decorate));
        attrs2.add(new DetailAttrItem.AttrInfo("容积率", data.floor_area_ratio,
                "为项目土地总建筑面积与总用地面积的比值，间接反应单位土地所承载的人为功能的使用量，容积率越低，居住密度越小，表示居住舒适度较高；良好居住小区高层住宅该值不超过5，改善型小区该值约为2-3。"));
        attrs2.add(new DetailAttrItem.AttrInfo("绿化率", data.green_rate));

        // Each container is emptied before refilling so repeated setData calls do not pile up
        // rows. Rows are inflated with attachToRoot false and added explicitly, so each gets the
        // container's layout params and is added only once.
        mLlAttr1.removeAllViews();
        for (int i = 0; i < attrs1.size(); i++) {
            DetailAttrItem mView = (DetailAttrItem) inflater.inflate(R.layout.house_detail_attr_item,
                    mLlAttr1, false);
            mView.setInfo(attrs1.get(i));
            mLlAttr1.addView(mView);
        }

        mLlAttr2.removeAllViews();
        for (int i = 0; i < attrs2.size(); i++) {
            DetailAttrItem mView = (DetailAttrItem) inflater.inflate(R.layout.house_detail_attr_item,
                    mLlAttr2, false);
            mView.setInfo(attrs2.get(i));
            mLlAttr2.addView(mView);
        }

    }

    @Override
    public void onClick(View v) {
        if (mDetail == null) {
            return;
        }
        if (v == mTvMore) {
            // The list's visibility is the toggle state. When hidden, the click shows it and
            // switches to the up arrow; when visible, the click hides it and restores the down
            // arrow and expand label.
            if (mLlAttr2.getVisibility() == GONE) {
                mLlAttr2.setVisibility(VISIBLE);
                mTvMore.setText("收起");
                mTvMore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up_primary, 0, 0, 0);
            } else {
                // The analytics event is sent only in the hiding branch, and only when the host is
                // a HouseAbsDetailActivity, which supplies the event id and parameter pair.
                if (getContext() instanceof HouseAbsDetailActivity) {
                    String tcEventId = ((HouseAbsDetailActivity) (getContext())).getTCEventId();
                    V3Utils.onEvent(getContext(), tcEventId, "更多楼盘信息点击量",
                            HouseAbsDetailActivity.getPair(getContext()));
                }
                mLlAttr2.setVisibility(GONE);
                mTvMore.setText("展开更多该楼盘信息");
                mTvMore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down_primary, 0, 0, 0);
            }
        }

    }

    /**
     * Filled rounded tag whose text and background colours come from fg and bg at the same index.
     */
    public static class ColorTagView extends TagView {

        public static int[] fg = new int[] {
                0xFFFC8B4C, 0xFF5FAEFC, 0xFFFC5FCA,
        };
        public static int[] bg = new int[] {
                0xFFFFF3EB, 0xFFEDF6FF, 0xFFFFEDF7,
        };

        /**
         * The index is reduced modulo the array lengths, so a non-negative index of any size maps
         * onto a pair; for example, index 4 with three pairs uses pair 1.
         */
        public ColorTagView(Context context, int index) {
            this(context, fg[index % fg.length], bg[index % bg.length]);
        }

        public ColorTagView(Context context, int fgColor, int bgColor) {
            super(context);
            setTextColor(fgColor);
            setTextSize(11);
            setGravity(Gravity.CENTER);
            // Both the TextView limits and the View minimums are set, giving an 18dp minimum
            // height and a 60dp minimum width that keep short tags uniform.
            setMinHeight(AppUtils.dp2px(context, 0));
            setMinWidth(AppUtils.dp2px(context, 60));
            setMinimumHeight(AppUtils.dp2px(context, 18));
            setMinimumWidth(AppUtils.dp2px(context, 60));
            int pad = AppUtils.dp2px(context, 4);
            setPadding(pad, 0, pad, 0);
            // The background is a rounded rectangle with 2dp corners filled with bgColor.
            RoundedColorDrawable drawable = new RoundedColorDrawable(AppUtils.dp2px(context, 2), bgColor);
            drawable.applyTo(this);
        }
    }

    /**
     * Outlined variant: the fill colour is 0 and bgColor is used only for the border, so the text
     * colour and outline colour come from the arrays at the same index.
     */
    public static class DetailTagView extends TagView {

        public static int[] fg = new int[] {
                0xFF39DCAE, 0xFFDD7F39
        };
        public static int[] bg = new int[] {
                0xFF39DDAF, 0xFFDD7F39,
        };

        public DetailTagView(Context context, int index) {
            this(context, fg[index % fg.length], bg[index % bg.length]);
        }

        public DetailTagView(Context context, int fgColor, int bgColor) {
            super(context);
            setTextColor(fgColor);
            setTextSize(11);
            setGravity(Gravity.CENTER);
            setMinHeight(AppUtils.dp2px(context, 0));
            setMinWidth(AppUtils.dp2px(context, 36));
            setMinimumHeight(AppUtils.dp2px(context, 18));
            setMinimumWidth(AppUtils.dp2px(context, 36));
            int pad = AppUtils.dp2px(context, 4);
            setPadding(pad, 0, pad, 0);
            RoundedColorDrawable drawable = new RoundedColorDrawable(AppUtils.dp2px(context, 2), 0);
            drawable.setBorder(bgColor, 1);
            drawable.applyTo(this);
        }
    }

    /**
     * Fixed-colour tag with white text on a filled rounded background; its 128dp minimum width
     * makes it wider than the other tags.
     */
    public static class DetailLimitTagView extends TagView {

        public DetailLimitTagView(Context context) {
            super(context);
            setTextColor(0xffffffff);
            setTextSize(11);
            setGravity(Gravity.CENTER);
            setMinHeight(AppUtils.dp2px(context, 0));
            setMinWidth(AppUtils.dp2px(context, 128));
            setMinimumHeight(AppUtils.dp2px(context, 18));
            setMinimumWidth(AppUtils.dp2px(context, 128));
            int pad = AppUtils.dp2px(context, 4);
            setPadding(pad, 0, pad, 0);
            RoundedColorDrawable drawable = new RoundedColorDrawable(AppUtils.dp2px(context, 2), 0xFFFF6363);
            drawable.applyTo(this);
        }
    }

    /**
     * Same look as DetailLimitTagView, but the minimum size is passed in as pixels; the
     * one-argument constructor uses 36dp by 18dp.
     */
    public static class DetailLimitTagView2 extends TagView {

        public DetailLimitTagView2(Context context) {
            this(context, AppUtils.dp2px(context, 36), AppUtils.dp2px(context, 18));
        }

        public DetailLimitTagView2(Context context, int minW, int minH) {
            super(context);
            setTextColor(0xffffffff);
            setTextSize(11);
            setGravity(Gravity.CENTER);
            setMinHeight(minH);
            setMinWidth(minW);
            setMinimumHeight(minH);
            setMinimumWidth(minW);
            int pad = AppUtils.dp2px(context, 4);
            setPadding(pad, 0, pad, 0);
            RoundedColorDrawable drawable = new RoundedColorDrawable(AppUtils.dp2px(context, 2), 0xFFFF6363);
            drawable.applyTo(this);
        }
    }
}
