/*
 * Binds the shared views of a house list item after inflation and fills them from a HouseInfo
 * record, so subclasses can add their own views and tag rows on top. onFinishInflate looks up each
 * child by id, and any of them may be absent; it then registers the layout as its own click
 * listener. setData pushes the record into whichever views exist and stores it in mData last.
 * addTag2 and onClick read mData, so a click before any data is bound does nothing.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseListV3Controller;
import com.soldatra.dalvodor.util.Utils;

import java.util.List;

/**
 * 房源简略信息布局,适用于列表项,不同类型的列表项实现特定的展示布局
 *
 */
public class HouseItemBaseLayout extends FrameLayout implements View.OnClickListener {
    /**
     * A view field stays null when the inflated layout lacks that id, which is why setData checks
     * them one by one.
     */
    protected ImageView ivIcon;
    protected TextView tvTitle;
    protected TextView tvReview;
    protected FlowLayout flTag1;
    protected LinearLayout flTag2;
    protected TextView tvPrice1;
    protected TextView tvPrice2;
    protected TextView tvPrice3;

    /**
     * The icon size is read at inflate time and passed to the image loader on each setData call.
     */
    protected int width;
    protected int height;

    protected HouseListV3Controller.HouseInfo mData;

    public HouseItemBaseLayout(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public HouseItemBaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HouseItemBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseItemBaseLayout(Context context) {
        super(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvReview = (TextView) findViewById(R.id.tv_reviews);
        flTag1 = (FlowLayout) findViewById(R.id.fl_tag1);
        flTag2 = (LinearLayout) findViewById(R.id.fl_tag2);
        tvPrice1 = (TextView) findViewById(R.id.tv_price1);
        tvPrice2 = (TextView) findViewById(R.id.tv_price2);
        tvPrice3 = (TextView) findViewById(R.id.tv_price3);
        // Only the measured size at this moment is recorded; width and height are not read again
        // later.
        if (ivIcon != null) {
            width = ivIcon.getMeasuredWidth();
            height = ivIcon.getMeasuredHeight();
        }
        // The whole item is clickable, and onClick accepts this view as a source.
        setOnClickListener(this);
    }

    /**
     * data must not be null, since its fields are read without checks. mData is assigned only at
     * the end, so a subclass that reads it in its own setData must call super first.
     */
    public void setData(HouseListV3Controller.HouseInfo data) {
        if (ivIcon != null) {
            Utils.loadFresco(ivIcon, data.cover_url, width, height);
        }
        if (tvTitle != null) {
            tvTitle.setText(data.product_title);
        }
        if (tvReview != null) {
            tvReview.setText(data.reviews);
        }
        // 原价
        if (tvPrice1 != null) {
            tvPrice1.setText(data.original_price);
        }
        // 优惠价
        if (tvPrice2 != null) {
            tvPrice2.setText(data.final_price);
        }
        // 基础价
        if (tvPrice3 != null) {
            tvPrice3.setText(data.getPriceRange());
        }
        // New listings show the price range in tvPrice3 and hide the discounted price; other
        // listings hide the range and show tvPrice2. tvPrice2 has no null check here, so any
        // layout that reaches this point needs that view.
        if(data.isNew()){
            if(tvPrice3!=null){
                tvPrice3.setVisibility(View.VISIBLE);
            }
            tvPrice2.setVisibility(View.GONE);
        } else {
            if(tvPrice3!=null){
                tvPrice3.setVisibility(View.GONE);
            }
            tvPrice2.setVisibility(View.VISIBLE);
        }
        mData = data;
    }

    /**
     * Rebuilds flTag1 from the tag list. A remain_number tag becomes a 50x18 dp button from the
     * large tag layout, and any other type becomes a 30x18 dp button with grey background and text
     * colours. A button is inflated for each tag but added only when its label is non-empty, and a
     * null or empty list leaves flTag1 empty.
     */
    private void addTag(List<HouseListV3Controller.HouseInfo.TagInfo> zones) {
        flTag1.removeAllViews();
        if (zones != null && zones.size() > 0) {
            for (HouseListV3Controller.HouseInfo.TagInfo zone : zones) {
                if ("remain_number".equals(zone.type)) {
                    RoundButton button = (RoundButton) View.inflate(getContext(),
                            R.layout.round_button_tag_large, null);
                    button.setText(zone.label);
                    button.setLayoutParams(
                            new ViewGroup.LayoutParams(AppUtils.dp2px(getContext(), 50),
                                    AppUtils.dp2px(getContext(), 18)));
                    if (!TextUtils.isEmpty(zone.label)) {
                        flTag1.addView(button);
                    }
                } else {
                    RoundButton button = (RoundButton) View.inflate(getContext(),
                            R.layout.round_button_tag_normal, null);
                    button.setRoundBackgroundColor(
                            getResources().getColor(R.color.black_f0f2f5));
                    button.setTextColor(getResources().getColor(R.color.black_666666));
                    button.setText(zone.label);
                    button.setLayoutParams(
                            new ViewGroup.LayoutParams(AppUtils.dp2px(getContext(), 30),
                                    AppUtils.dp2px(getContext(), 18)));
                    if (!TextUtils.isEmpty(zone.label)) {
                        flTag1.addView(button);
                    }
                }
            }

        }

    }

    protected void addTag1() {
        HouseListV3Controller.HouseInfo data = mData;
    }
    /**
     * Clears flTag2. When data is bound, it appends a 限时 tag if has_xianshi equals 1, then a
     * sale-status tag 5 dp to its right if sale_status is non-empty, so the row holds zero, one or
     * two tags.
     */
    protected void addTag2() {
        if (flTag2 != null) {
            flTag2.removeAllViews();
        }
        HouseListV3Controller.HouseInfo data = mData;
        if(data!=null && flTag2!=null){
            if(data.has_xianshi == 1){
                TextView textView2 = new DetailInfoLayout.DetailLimitTagView2(getContext());
                textView2.setText("限时");
                flTag2.addView(textView2);
            }
            if(!TextUtils.isEmpty(data.sale_status)){
                TextView tagView = new DetailInfoLayout.DetailTagView(getContext(), 0);
                tagView.setText(data.sale_status);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = AppUtils.dp2px(getContext(), 5);
                tagView.setLayoutParams(lp);
                flTag2.addView(tagView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mData == null) {
            return;
        }
        // Opens the detail page by product id when the click comes from this item, its icon or any
        // HouseItemBaseLayout; other sources are ignored.
        if (v == this || v == ivIcon || v instanceof HouseItemBaseLayout) {
            HouseDetailActivity.go(getContext(), String.valueOf(mData.product_id));
        }
    }
}
