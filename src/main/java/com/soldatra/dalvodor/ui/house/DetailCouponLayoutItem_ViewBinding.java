/*
 * Connects DetailCouponLayoutItem's fields to its own child views and routes taps on btn_get to
 * its onClick(). The single-argument constructor uses the item as both target and view root,
 * matching the ButterKnife.bind(this, this) call in onFinishInflate. unbind clears the four fields
 * and detaches the listener, and a second call throws because target is already null.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

    public class DetailCouponLayoutItem_ViewBinding implements Unbinder {
        private DetailCouponLayoutItem target;

        /**
         * Kept so unbind can remove the button's listener after the item's fields are cleared.
         */
        private View view7f090049;

        public DetailCouponLayoutItem_ViewBinding(DetailCouponLayoutItem target) {
            this(target, target);
        }

        public DetailCouponLayoutItem_ViewBinding(final DetailCouponLayoutItem target, View source) {
            this.target = target;

            View view;
            target.tvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tvCoupon1'", TextView.class);
            target.tvCoupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
            // Looked up as a plain View so it can be cast into btnGet and also kept for its
            // listener.
            view = Utils.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'onClick'");
            target.btnGet = Utils.castView(view, R.id.btn_get, "field 'btnGet'", RoundButton.class);
            view7f090049 = view;
            // The debouncing listener drops rapid repeat taps, so one burst opens the coupon
            // screen once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick();
                }
            });
            target.llCoupon1 = Utils.findRequiredViewAsType(source, R.id.ll_coupon1, "field 'llCoupon1'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            DetailCouponLayoutItem target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.tvCoupon1 = null;
            target.tvCoupon2 = null;
            target.btnGet = null;
            target.llCoupon1 = null;

            // Detaching the listener stops the button from holding on to the item through it.
            view7f090049.setOnClickListener(null);
            view7f090049 = null;
        }
    }
