/*
 * Binds the two coupon item views of a DetailCouponLayout from a source view and clears them again
 * on unbind. The single-argument constructor uses the layout itself as the source, and unbind may
 * be called only once.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class DetailCouponLayout_ViewBinding implements Unbinder {
    private DetailCouponLayout target;

    public DetailCouponLayout_ViewBinding(DetailCouponLayout target) {
        this(target, target);
    }

    public DetailCouponLayout_ViewBinding(DetailCouponLayout target, View source) {
        this.target = target;

        target.coupon1 = Utils.findRequiredViewAsType(source, R.id.coupon1, "field 'coupon1'", DetailCouponLayoutItem.class);
        target.coupon2 = Utils.findRequiredViewAsType(source, R.id.coupon2, "field 'coupon2'", DetailCouponLayoutItem.class);
    }

    @Override
    public void unbind() {
        DetailCouponLayout target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coupon1 = null;
        target.coupon2 = null;
    }
}
