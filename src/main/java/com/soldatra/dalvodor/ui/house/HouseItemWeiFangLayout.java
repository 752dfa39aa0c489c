/*
 * Card view for one suite, filled from a HouseSuiteInfo; every child lookup is null-checked, so
 * the same class works with layouts that lack some of these views. setData and setBrandData both
 * set the cover, title, two text lines, prices and ready-house tag, then keep the data for the
 * click handler. setData also hides the saving line, the unit and the strike-through when
 * cheap_amount is empty, and it sizes prices in dp. setBrandData sizes them in sp, adds a unit to
 * the average price and never changes visibility. A tap anywhere on the card opens
 * HouseSuiteActivity for the stored suite id.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteInfo;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;

public class HouseItemWeiFangLayout extends FrameLayout implements View.OnClickListener {
    protected TextView mTvTitle;
    private TextView mTvLine1;
    private TextView mTvLine2;
    private ImageView mIvIcon;
    private TextView mTvPrice;
    protected TextView mTvPrice1;
    protected TextView mTvPrice2;
    private TextView mTvPianyi;
    protected TextView mTvTag;
    protected TextView mTvUnit1;
    protected TextView mTvUnit2;
    /**
     * Cover image size taken from the icon's measured size at inflation; both are used as the
     * loadFresco target.
     */
    protected int width;
    protected int height;
    protected HouseSuiteInfo mData;

    public HouseItemWeiFangLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HouseItemWeiFangLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HouseItemWeiFangLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseItemWeiFangLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) this.findViewById(R.id.tv_title);
        mTvLine1 = (TextView) this.findViewById(R.id.tv_line1);
        mTvLine2 = (TextView) this.findViewById(R.id.tv_line2);
        mIvIcon = (ImageView) this.findViewById(R.id.iv_icon);
        mTvPrice = (TextView) this.findViewById(R.id.tv_price);
        mTvPrice1 = (TextView) this.findViewById(R.id.tv_price1);
        mTvPrice2 = (TextView) this.findViewById(R.id.tv_price2);
        mTvPianyi = (TextView) this.findViewById(R.id.tv_pianyi);
        mTvTag = (TextView) this.findViewById(R.id.tv_tag);
        mTvUnit1 = (TextView) this.findViewById(R.id.tv_unit1);
        mTvUnit2 = (TextView) this.findViewById(R.id.tv_unit2);


        // The icon is read while inflation is finishing, so its measured size is whatever
        // measuring has already run. If none has, both values stay 0, and that is what loadFresco
        // gets.
        if (mIvIcon != null) {
            width = mIvIcon.getMeasuredWidth();
            height = mIvIcon.getMeasuredHeight();
        }
        // The whole card is the click target, so onClick normally receives this view.
        setOnClickListener(this);
    }

    public void setData(HouseSuiteInfo data) {
        if (mIvIcon != null) {
            Utils.loadFresco(mIvIcon, data.cover_url, width, height);
        }
        if (mTvTitle != null) {
            // sale_title wins when it has text; when it is null or empty, product_title is shown.
            mTvTitle.setText(
                    TextUtils.isEmpty(data.sale_title) ? data.product_title : data.sale_title);
        }
        if (mTvLine1 != null) {
            mTvLine1.setText(data.getLine1());
        }
        if (mTvLine2 != null) {
            mTvLine2.setText(data.getLine2());
        }
        if (mTvPrice != null) {
            String price = data.total_price;
            mTvPrice.setText(V3Utils.hlnum(price, AppUtils.sp2px(getContext(), 20), 0, "万"));
        }
        // This size is in dp, while setBrandData computes the same size in sp, so the two methods
        // can draw prices at different sizes when the font scale is not 1.
        int priceSize = AppUtils.dp2px(getContext(), 22);
        if (mTvPrice1 != null) {
            mTvPrice1.setText(V3Utils.hlnum(data.avg_price, priceSize, 0));
        }
        if (mTvPrice2 != null) {
            // The strike-through is added again on every call, because the empty-saving branch
            // below clears it and a reused view would otherwise stay plain.
            mTvPrice2.getPaint().setFlags(mTvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvPrice2.setText(V3Utils.hlnum(data.around_price, priceSize, 0, "元/平"));
            // This second setText replaces the formatted text of the line before, so the raw
            // around_price string is what remains.
            mTvPrice2.setText(data.around_price);
        }
        if (mTvPianyi != null) {
            // For example, cheap_amount "5" shows "为您节省5万元".
            mTvPianyi.setText(String.format("为您节省%s万元", data.cheap_amount));
            if (TextUtils.isEmpty(data.cheap_amount)) {
                mTvPianyi.setVisibility(INVISIBLE);
                mTvPrice2.setText("--");
                // A new TextPaint's default flags replace the current ones, which drops the
                // strike-through and any other flag added to this paint.
                mTvPrice2.getPaint().setFlags(new TextPaint().getFlags());
                if (mTvUnit2 != null) {
                    mTvUnit2.setVisibility(INVISIBLE);
                }
            } else {
                mTvPianyi.setVisibility(VISIBLE);
                // With a saving present, the real around price is shown again in place of a "--"
                // left from an earlier bind of the same view.
                mTvPrice2.setText(data.around_price);
                if (mTvUnit2 != null) {
                    mTvUnit2.setVisibility(VISIBLE);
                }
            }
        }
        if (mTvTag != null) {
            // Only is_ready_house == 1 shows the tag. Any other value still sets the other
            // background but keeps the tag INVISIBLE, holding its space.
            if (data.is_ready_house == 1) {
                mTvTag.setBackgroundResource(R.mipmap.suite_bg_xian_fang);
                mTvTag.setVisibility(VISIBLE);
            } else {
                mTvTag.setBackgroundResource(R.mipmap.suite_bg_qi_fang);
                mTvTag.setVisibility(INVISIBLE);
            }
        }
        mData = data;
    }

    /**
     * Fills the same views as setData, with two differences: the average price gets the "元/平" unit
     * at a size computed in sp, and the saving line and unit never change visibility.
     */
    public void setBrandData(HouseSuiteInfo data) {
        if (mIvIcon != null) {
            Utils.loadFresco(mIvIcon, data.cover_url, width, height);
        }
        if (mTvTitle != null) {
            mTvTitle.setText(
                    TextUtils.isEmpty(data.sale_title) ? data.product_title : data.sale_title);
        }
        if (mTvLine1 != null) {
            mTvLine1.setText(data.getLine1());
        }
        if (mTvLine2 != null) {
            mTvLine2.setText(data.getLine2());
        }
        if (mTvPrice != null) {
            String price = data.total_price;
            mTvPrice.setText(V3Utils.hlnum(price, AppUtils.sp2px(getContext(), 20), 0, "万"));
        }
        int priceSize = AppUtils.sp2px(getContext(), 22);
        if (mTvPrice1 != null) {
            mTvPrice1.setText(V3Utils.hlnum(data.avg_price, priceSize, 0, "元/平"));
        }
        if (mTvPrice2 != null) {
            mTvPrice2.getPaint().setFlags(mTvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvPrice2.setText(V3Utils.hlnum(data.around_price, priceSize, 0, "元/平"));
            mTvPrice2.setText(data.around_price);
        }
        if (mTvPianyi != null) {
            // Only the text is set here, so a saving line or unit hidden by an earlier setData on
            // this view stays hidden.
            mTvPianyi.setText(String.format("为您节省%s万元", data.cheap_amount));
        }
        if (mTvTag != null) {
            if (data.is_ready_house == 1) {
                mTvTag.setBackgroundResource(R.mipmap.suite_bg_xian_fang);
                mTvTag.setVisibility(VISIBLE);
            } else {
                mTvTag.setBackgroundResource(R.mipmap.suite_bg_qi_fang);
                mTvTag.setVisibility(INVISIBLE);
            }
        }
        mData = data;
    }

    @Override
    public void onClick(View v) {
        if (mData != null) {
            // The card registers only itself, so in practice the first test matches; the id is
            // passed as a string.
            if (v == this || v == mIvIcon || v instanceof HouseItemWeiFangLayout) {
                HouseSuiteActivity.go(getContext(), String.valueOf(mData.id));
            }
        }
    }
}
