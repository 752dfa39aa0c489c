/*
 * Binds FloorDistributionVH's tvTitle, optional tvMore and tvDesc by id, and nulls them in unbind.
 * A second unbind throws.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class FloorDistributionVH_ViewBinding implements Unbinder {
    private FloorDistributionVH target;

    public FloorDistributionVH_ViewBinding(FloorDistributionVH target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tvMore is optional: if the layout has no tv_more it stays null instead of throwing, so
        // code using it must check for null. tvTitle and tvDesc are still required.
        target.tvMore = Utils.findOptionalViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        FloorDistributionVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMore = null;
        target.tvDesc = null;
    }
}
