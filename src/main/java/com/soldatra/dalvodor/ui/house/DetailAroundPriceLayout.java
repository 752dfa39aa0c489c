/*
 * Shows a suite's price block: a tail-unit price row followed by one struck-through row per
 * surrounding price. The whole layout is hidden when the info has no surrounding prices. setInfo
 * delegates to setInfo2, which rebuilds the rows inside fl_floor from house_detail_attr_item3 on
 * each call. setInfo1 shows or hides the layout by the same test while building styled title and
 * price pairs.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型周边
 */
public class DetailAroundPriceLayout extends LinearLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvDesc;
    private ViewGroup mFlFloor;
    private TextView mBtnSubmit;

    public DetailAroundPriceLayout(Context context) {
        super(context);
    }

    public DetailAroundPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailAroundPriceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailAroundPriceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mFlFloor = (ViewGroup) findViewById(R.id.fl_floor);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        // btn_submit may be absent from the inflated layout, so the listener is set only when it
        // exists.
        if (mBtnSubmit != null) {
            mBtnSubmit.setOnClickListener(this);
        }
    }

    public void setInfo(HouseSuiteDetailInfo info) {
        setInfo2(info);
    }

    /**
     * 户型边界价格
     * 
     * @param info
     */
    public void setInfo1(HouseSuiteDetailInfo info) {
        if (info.hasAroundPrice()) {
            List<CharSequence[]> ll = new ArrayList<>();
            for (HouseSuiteDetailInfo.AroundPrice ap : info.around_prices) {
                CharSequence[] item = new CharSequence[2];
                SpannableString ss = new SpannableString(ap.title);
                // Both spans cover the whole title, making it dark gray and bold; the price line
                // carries no style.
                ss.setSpan(new ForegroundColorSpan(0xFF333333), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                item[0] = ss;
                ss = new SpannableString("单价：" + ap.price);
                item[1] = ss;
                ll.add(item);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 尾户边界价格
     * 
     * @param info
     */
    public void setInfo2(HouseSuiteDetailInfo info) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Cleared before the check, so repeated calls replace rows instead of appending, and a
        // hidden block keeps no stale rows.
        mFlFloor.removeAllViews();
        if (info.hasAroundPrice()) {
            String value = TextUtils.isEmpty(info.avg_price) ? "" : info.avg_price;
            // Every non-digit character is dropped, so 12,345元/㎡ becomes 12345, and a decimal such
            // as 1.5 becomes 15.
            value = value.replaceAll("[^\\d]", "");
            DetailAttrItem.AttrInfo item0 = new DetailAttrItem.AttrInfo("尾房价", value);
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // explicitly after its info is set.
            DetailAttrItem item = (DetailAttrItem) inflater.inflate(R.layout.house_detail_attr_item3, mFlFloor, false);
            item.align(false).setInfo(item0);
            mFlFloor.addView(item);
            for (HouseSuiteDetailInfo.AroundPrice ap : info.around_prices) {
                value = TextUtils.isEmpty(ap.price) ? "" : ap.price;
                // The pattern removes 元 together with the one character after it, so 23000元/平
                // becomes 23000平; a price without 元 is kept whole.
                value = value.replaceAll("元.", "");
                DetailAttrItem.AttrInfo item1 = new DetailAttrItem.AttrInfo(ap.title, value).setColor(0xFFFBA629);
                item = (DetailAttrItem) inflater.inflate(R.layout.house_detail_attr_item3, mFlFloor, false);
                item.align(false).setInfo(item1);
                // ORs the strike-through flag into the value's existing paint flags so the other
                // flags stay set.
                item.getTvValue().getPaint().setFlags(item.getTvValue().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mFlFloor.addView(item);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // btn_submit is registered in onFinishInflate, but only a default case exists, so taps on
        // it do nothing.
        switch (v.getId()) {
            default:
                break;
        }

    }

}
