/*
 * Binds the name and description TextViews of a DetailCouponRuleFragment from the given source
 * view and nulls them on unbind; ButterKnife's findRequiredViewAsType fails if either id is
 * missing or has another type.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class DetailCouponRuleFragment_ViewBinding implements Unbinder {
    private DetailCouponRuleFragment target;

    public DetailCouponRuleFragment_ViewBinding(DetailCouponRuleFragment target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailCouponRuleFragment target = this.target;
        // Unbinding twice throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvDesc = null;
    }
}
