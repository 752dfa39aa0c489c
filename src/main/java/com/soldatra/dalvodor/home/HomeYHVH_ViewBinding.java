/*
 * Assigns HomeYHVH's tvTitle and fl from the views tv_title and fl under the item view, and sets
 * both back to null on unbind.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class HomeYHVH_ViewBinding implements Unbinder {

    private HomeYHVH target;

    public HomeYHVH_ViewBinding(HomeYHVH target, View source) {
        this.target = target;

        // Both lookups are required and throw if an id is missing or holds another view type, so
        // the item layout must contain both.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        HomeYHVH target = this.target;
        // Calling unbind a second time throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.fl = null;
    }
}
