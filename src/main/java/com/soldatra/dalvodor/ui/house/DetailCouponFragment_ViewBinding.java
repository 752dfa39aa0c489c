/*
 * Connects DetailCouponFragment's fields to the views of its inflated layout and routes two button
 * clicks to it. The constructor looks up each view by id, assigns it to the fragment's
 * package-visible field, and attaches debounced listeners so that btn_submit calls onClick() and
 * btn_chat calls onChatClick(). unbind clears every field and detaches both listeners, and it can
 * run only once per binding. A required id missing from the layout makes the lookup throw, so the
 * layout and these ids must stay in step.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

    public class DetailCouponFragment_ViewBinding implements Unbinder {
        private DetailCouponFragment target;

        /**
         * The two clickable views are kept here so unbind can remove their listeners after the
         * fragment's fields are cleared.
         */
        private View view7f09005b;
        private View view7f090042;

        public DetailCouponFragment_ViewBinding(final DetailCouponFragment target, View source) {
            this.target = target;

            View view;
            target.tvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tvCoupon1'", TextView.class);
            target.tvCoupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
            target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
            target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", TextView.class);
            target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
            // Looked up as a plain View first so the same view can be cast into the field and also
            // kept for its listener.
            view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
            target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
            view7f09005b = view;
            // The debouncing listener drops rapid repeat taps, so one burst of taps sends one
            // order.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick();
                }
            });
            target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tvFlow'", TextView.class);
            target.ivCoupon1 = Utils.findRequiredViewAsType(source, R.id.iv_coupon1, "field 'ivCoupon1'", ImageView.class);
            target.ivCoupon2 = Utils.findRequiredViewAsType(source, R.id.iv_coupon2, "field 'ivCoupon2'", ImageView.class);
            target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
            view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onChatClick'");
            target.btnChat = Utils.castView(view, R.id.btn_chat, "field 'btnChat'", TextView.class);
            view7f090042 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onChatClick();
                }
            });
            target.btnDlq = Utils.findRequiredViewAsType(source, R.id.btn_dlq, "field 'btnDlq'", TextView.class);
            // llDesc is typed as a plain View, so no cast is needed.
            target.llDesc = Utils.findRequiredView(source, R.id.layer_desc, "field 'llDesc'");
        }

        @Override
        public void unbind() {
            DetailCouponFragment target = this.target;
            // Clearing target on the first call makes any second call throw.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.tvCoupon1 = null;
            target.tvCoupon2 = null;
            target.tvDesc = null;
            target.view1 = null;
            target.etPhone = null;
            target.btnSubmit = null;
            target.tvFlow = null;
            target.ivCoupon1 = null;
            target.ivCoupon2 = null;
            target.ivTip = null;
            target.btnChat = null;
            target.btnDlq = null;
            target.llDesc = null;

            // Detaching the listeners stops the views from holding on to the fragment through
            // them.
            view7f09005b.setOnClickListener(null);
            view7f09005b = null;
            view7f090042.setOnClickListener(null);
            view7f090042 = null;
        }
    }
