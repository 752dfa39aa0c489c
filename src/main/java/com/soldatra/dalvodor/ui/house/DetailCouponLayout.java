/*
 * Shows up to two coupon rows for a house and hides itself when neither row is visible. setInfo
 * fills a row only when its coupon has a non-empty title, stamping the house id and title onto the
 * coupon first; the exclusive coupon also gets type 1, which sends DetailCouponFragment down its
 * exclusive path.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.model.house.HouseDetailResponse;

    public class DetailCouponLayout extends FlowLayout {
        DetailCouponLayoutItem coupon1;
        DetailCouponLayoutItem coupon2;

        public DetailCouponLayout(Context context) {
            super(context);
        }

        public DetailCouponLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public DetailCouponLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            // Binds the two rows once the children have been inflated, before setInfo can use
            // them.
            ButterKnife.bind(this, this);
        }

        public void setInfo(HouseDetailResponse detail) {
            if (detail.discount_coupon != null && !TextUtils.isEmpty(detail.discount_coupon.getTitle())) {
                detail.discount_coupon.pid = String.valueOf(detail.id);
                detail.discount_coupon.ptitle = detail.title;
                coupon1.setInfo(detail.discount_coupon);
            }
            if (detail.exclusive_explain != null && !TextUtils.isEmpty(detail.exclusive_explain.getTitle())) {
                detail.exclusive_explain.pid = String.valueOf(detail.id);
                detail.exclusive_explain.type = 1;
                detail.exclusive_explain.ptitle = detail.title;
                coupon2.setInfo(detail.exclusive_explain);
            }
            // Reads the rows' current visibility, so a row that was not filled keeps whatever
            // visibility it already had; with only a discount coupon and coupon2 GONE, the layout
            // shows because coupon1 became visible.
            int vis = coupon1.getVisibility() == VISIBLE || coupon2.getVisibility() == VISIBLE ? VISIBLE : GONE;
            setVisibility(vis);
        }
    }
