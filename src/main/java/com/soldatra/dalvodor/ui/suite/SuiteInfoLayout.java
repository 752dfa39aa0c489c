/*
 * A rounded card that lists one listing's sale title, coloured tag chips and attribute rows, with
 * a toggle that shows or hides extra attribute blocks. onFinishInflate resolves the child views
 * once. setData rebuilds the tag chips and the two top attribute rows from scratch and fills
 * attribute items that already exist in the layout. onClick flips the extra blocks, but only after
 * setData has stored mDetail. SuiteTagView takes its chip colours from two parallel palettes by
 * index.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.DrawableCenterTextView;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.ui.house.DetailAttrItem;
import com.soldatra.dalvodor.ui.house.DetailAttrItem.AttrInfo;
import com.soldatra.dalvodor.ui.house.HouseAbsDetailActivity;
import com.soldatra.dalvodor.ui.view.TagView;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.ArrayList;
import java.util.List;

public class SuiteInfoLayout extends RoundFrameLayout implements View.OnClickListener {
    /**
     * Null until setData runs; while it is null, onClick returns early.
     */
    private HouseSuiteDetailInfo mDetail;
    private TextView mTvTitle;
    private FlowLayout mFlTag1;
    private FlowLayout mFlTags;
    private FlowLayout mFlAttr;
    private FlowLayout mFlAttr2;
    private ViewGroup mLlAttr2;
    private ViewGroup mLlAttr1;
    private View mView1;
    private ViewGroup mLLReasons;
    private DrawableCenterTextView mTvMore;

    public SuiteInfoLayout(Context context) {
        super(context);
    }

    public SuiteInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuiteInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuiteInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) this.findViewById(R.id.tv_title);
        mFlTag1 = (FlowLayout) this.findViewById(R.id.fl_tag1);
        mFlTags = (FlowLayout) this.findViewById(R.id.layout_tag);
        mLlAttr1 = (ViewGroup) this.findViewById(R.id.ll_attr1);
        mLlAttr2 = (ViewGroup) this.findViewById(R.id.ll_attr2);
        mFlAttr = (FlowLayout) this.findViewById(R.id.fl_attr);
        mFlAttr2 = (FlowLayout) this.findViewById(R.id.fl_attr2);
        mView1 = findViewById(R.id.view1);
        mLLReasons = (ViewGroup) this.findViewById(R.id.ll_reasons);
        mTvMore = (DrawableCenterTextView) this.findViewById(R.id.tv_more);
        // The toggle is optional in the layout; without it the extra blocks keep the visibility
        // they were inflated with.
        if (mTvMore != null) {
            mTvMore.setOnClickListener(this);
        }
    }

    /**
     * Safe to call more than once, because the tag container and both top rows are emptied before
     * refilling. mFlAttr must already hold eight DetailAttrItem children and mFlAttr2 one. They
     * are filled by position from floor_pos, decorate, orientation, elevator, inner_area,
     * age_limit, usage and manage_company, and mFlAttr2 from payments.
     */
    public void setData(HouseSuiteDetailInfo detail) {
        this.mDetail = detail;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        mTvTitle.setText(mDetail.sale_title);
        mFlTags.removeAllViews();
        // len counts the chips added so far, so each chip takes the next palette colour:
        // ready_house plus two businesses get indices 0, 1 and 2.
        int len = 0;
        if (!TextUtils.isEmpty(mDetail.ready_house)) {
            SuiteTagView tv = new SuiteTagView(getContext(), len);
            tv.setText(mDetail.ready_house);
            mFlTags.addView(tv);
            len++;
        }
        if (mDetail.businesses != null && !mDetail.businesses.isEmpty()) {
            for (String v : mDetail.businesses) {
                if (!TextUtils.isEmpty(v)) {
                    SuiteTagView tv = new SuiteTagView(getContext(), len);
                    tv.setText(v);
                    mFlTags.addView(tv);
                    len++;
                }
            }
        }
        // len is reused here as the tag count. These chips take palette index i + 2, no matter how
        // many chips came before: the first tag uses index 2, and the fifth (i = 4) uses 6 % 4 =
        // 2.
        len = mDetail.getTagCount();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                SuiteTagView tv = new SuiteTagView(getContext(), i + 2);
                tv.setText(mDetail.tags.get(i));
                // A tag with empty text is built but not added, and the next tag still uses its
                // own i + 2 colour.
                if (!TextUtils.isEmpty(tv.getText()))
                    mFlTags.addView(tv);
            }
        }

        int color1 = AppUtils.getColor(getContext(), R.color.colorPrimary);
        List<AttrInfo> td = new ArrayList<>();
        // 25sp converted to pixels, passed with each price item to hlnum.
        int sp2 = AppUtils.sp2px(getContext(), 25);
        // Each price row appears only when its value is non-empty, with the 万元 unit passed to
        // V3Utils.appendUnit. The total uses colorPrimary and the saving uses a fixed colour.
        if (!TextUtils.isEmpty(mDetail.total_price)) {
            td.add(new AttrInfo("房屋总价", V3Utils.appendUnit(mDetail.total_price, "万元").toString()).setColor(color1)
                    .hlnum(sp2, 0));
        }
        if (!TextUtils.isEmpty(mDetail.save_money)) {
            td.add(new AttrInfo("帮您节省", V3Utils.appendUnit(mDetail.save_money, "万元").toString()).setColor(0xfffe5454)
                    .hlnum(sp2, 0));
        }
        // td may be empty, which leaves mLlAttr1 with no children.
        mLlAttr1.removeAllViews();
        int size = td.size();
        for (int i = 0; i < size; i++) {
            // Inflated with the parent's layout params but not attached (false), so the addView
            // below sets the order.
            DetailAttrItem header = (DetailAttrItem) inflater.inflate(R.layout.house_detail_attr_item2, mLlAttr1, false);
            header.align(false).setInfo(td.get(i));
            mLlAttr1.addView(header);
        }
        mLlAttr2.removeAllViews();
        // The same list is reused for the second row, which always gets exactly two items; a null
        // hu or area shows as empty text.
        td.clear();
        td.add(new AttrInfo("户型", mDetail.hu == null ? "" : mDetail.hu));
        td.add(new AttrInfo("建筑面积", mDetail.area != null ? mDetail.area : ""));
        size = td.size();
        for (int i = 0; i < size; i++) {
            DetailAttrItem header = (DetailAttrItem) inflater.inflate(R.layout.house_detail_attr_item, mLlAttr2, false);
            header.align(true).setInfo(td.get(i));
            mLlAttr2.addView(header);
        }
        ((DetailAttrItem) mFlAttr.getChildAt(0)).setInfo(new AttrInfo("楼层", mDetail.floor_pos));
        ((DetailAttrItem) mFlAttr.getChildAt(1)).setInfo(new AttrInfo("装修", mDetail.decorate));
        ((DetailAttrItem) mFlAttr.getChildAt(2)).setInfo(new AttrInfo("朝向", mDetail.orientation));
        ((DetailAttrItem) mFlAttr.getChildAt(3)).setInfo(new AttrInfo("电梯", mDetail.elevator));
        ((DetailAttrItem) mFlAttr.getChildAt(4)).setInfo(new AttrInfo("套内面积", mDetail.inner_area));
        ((DetailAttrItem) mFlAttr.getChildAt(5)).setInfo(new AttrInfo("产权", mDetail.age_limit));
        ((DetailAttrItem) mFlAttr.getChildAt(6)).setInfo(new AttrInfo("物业类型", mDetail.usage));
        ((DetailAttrItem) mFlAttr.getChildAt(7)).setInfo(new AttrInfo("物业", mDetail.manage_company));

        ((DetailAttrItem) mFlAttr2.getChildAt(0)).setInfo(new AttrInfo("首付预算", mDetail.payments));
    }

    @Override
    public void onClick(View v) {
        // Taps that come before setData are ignored.
        if (mDetail == null) {
            return;
        }
        if (v == mTvMore) {
            // Only mFlAttr2's visibility decides the direction. Both blocks are then set together,
            // so they stay in step after the first tap even if they were inflated differently.
            if (mFlAttr2.getVisibility() == View.GONE) {
                mFlAttr.setVisibility(VISIBLE);
                mFlAttr2.setVisibility(VISIBLE);
                mTvMore.setText("收起房源信息");
                mTvMore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up_primary, 0, 0, 0);
            } else {
                mFlAttr2.setVisibility(View.GONE);
                mFlAttr.setVisibility(View.GONE);
                mTvMore.setText("展开更多该房源信息");
                mTvMore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down_primary, 0, 0, 0);
                // The analytics event is sent only on the branch that hides the blocks, and only
                // when the host is a HouseAbsDetailActivity.
                if (getContext() instanceof HouseAbsDetailActivity) {
                    String tcEventId = ((HouseAbsDetailActivity) getContext()).getTCEventId();
                    V3Utils.onEvent(getContext(), tcEventId, "打开更多房源信息点击量",
                            HouseAbsDetailActivity.getPair(getContext()));
                }
            }
        }
    }

    /**
     * A tag chip with 12sp centred text, 4dp side padding, a minimum size of 36dp by 18dp and a
     * background with 2dp rounded corners.
     */
    public static class SuiteTagView extends TagView {
        /**
         * fg and bg are parallel arrays: one index picks a text colour and its matching
         * background.
         */
        public static int[] fg = new int[]{0xff35bb61, 0xffff6d53, 0xff009be2, 0xffffa001};
        public static int[] bg = new int[]{0xffe8f9ed, 0xffffe9e6, 0xffe2f0fe, 0xfffef9b3};

        public SuiteTagView(Context context, int index) {
            // The modulo wraps any non-negative index onto the four colour pairs: index 5 gives 5
            // % 4 = 1, the second pair. A negative index gives a negative remainder and would
            // index out of bounds.
            this(context, fg[index % fg.length], bg[index % bg.length]);
        }

        public SuiteTagView(Context context, int fgColor, int bgColor) {
            super(context);
            this.setTextColor(fgColor);
            this.setTextSize(12);
            this.setGravity(Gravity.CENTER);
            this.setMinHeight(AppUtils.dp2px(context, 0));
            this.setMinWidth(AppUtils.dp2px(context, 36));
            this.setMinimumHeight(AppUtils.dp2px(context, 18));
            this.setMinimumWidth(AppUtils.dp2px(context, 36));
            int padding = AppUtils.dp2px(context, 4);
            this.setPadding(padding, 0, padding, 0);
            new RoundedColorDrawable(AppUtils.dp2px(context, 2), bgColor).applyTo(this);
        }
    }
}
