/*
 * Binds the title, more-link and list views of a FloorRecomVH by resource ID, and clears them on
 * unbind. A lookup throws if the layout lacks one of these views, and a second unbind throws
 * because target is already null.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.ah.AutoHeightListView;

import com.soldatra.dalvodor.R;

public class FloorRecomVH_ViewBinding implements Unbinder {
    private FloorRecomVH target;

    public FloorRecomVH_ViewBinding(FloorRecomVH target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoHeightListView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the remaining lines clear the views after the field is nulled, so
        // any later call fails the null check.
        FloorRecomVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvMore = null;
        target.listView = null;
    }
}
