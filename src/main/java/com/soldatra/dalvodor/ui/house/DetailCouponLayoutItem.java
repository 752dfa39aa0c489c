/*
 * One coupon row: setInfo shows the coupon's title, subtitle and optional button label, or hides
 * the row when given null. A tap on the button, routed by DetailCouponLayoutItem_ViewBinding to
 * onClick(), logs an event named by coupon type and opens DetailCouponFragment with the stored
 * coupon and the host activity's ShareInfo.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.v3.V3Utils;

    public class DetailCouponLayoutItem extends LinearLayout implements View.OnClickListener {
        TextView tvCoupon1;
        TextView tvCoupon2;
        RoundButton btnGet;
        RelativeLayout llCoupon1;

        HouseDetailResponse.Coupon coupon;

        public DetailCouponLayoutItem(Context context) {
            super(context);
        }

        public DetailCouponLayoutItem(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public DetailCouponLayoutItem(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public DetailCouponLayoutItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            ButterKnife.bind(this, this);
        }

        public void setInfo(HouseDetailResponse.Coupon coupon) {
            if (coupon != null) {
                // Inside a HouseAbsDetailActivity the pid is replaced with the activity's house
                // id, overriding the value DetailCouponLayout set.
                if (getContext() instanceof HouseAbsDetailActivity) {
                    // 设置id
                    coupon.pid = ((HouseAbsDetailActivity) getContext()).getHouseId();
                }
                this.coupon = coupon;
                tvCoupon1.setText(coupon.getTitle());
                tvCoupon2.setText(coupon.getSub_title());
                // An empty label keeps the button's existing text.
                if (!TextUtils.isEmpty(coupon.getButton())) {
                    btnGet.setText(coupon.getButton());
                }
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }

        /**
         * Needs setInfo to have stored a non-null coupon first, since it reads coupon.type and
         * coupon.ptitle.
         */
        public void onClick() {
            String event = coupon.type > 0 ? "领取现金券触发事件" : "领取优惠券触发事件";
            Pair pair = new Pair<String, String>("city_楼盘名称", String.format("%s_%s", DalvodorConfig.getCurrentCity(), coupon.ptitle));
            V3Utils.onEvent(getContext(), event, "", pair);
            // The ShareInfo is passed only when hosted by HouseDetailActivity; otherwise the
            // fragment gets null.
            ShareInfo pd = getContext() instanceof HouseDetailActivity ? ((HouseDetailActivity) getContext()).getPD() : null;
            DetailCouponFragment.go(getContext(), coupon, pd);
        }

        @Override
        public void onClick(View view) {

        }
    }
