/*
 * Binds HomeNavLayout's three FlowLayouts by id, and nulls them on unbind. findRequiredViewAsType
 * fails if an id is missing or is not a FlowLayout.
 */
package com.soldatra.dalvodor.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class HomeNavLayout_ViewBinding implements Unbinder {
    private HomeNavLayout target;

    public HomeNavLayout_ViewBinding(HomeNavLayout target) {
        // With one argument, the layout itself is the view tree that gets searched.
        this(target, target);
    }

    public HomeNavLayout_ViewBinding(HomeNavLayout target, View source) {
        this.target = target;

        target.mFlType = Utils.findRequiredViewAsType(source, R.id.fl_type, "field 'mFlType'", FlowLayout.class);
        target.mFltype2 = Utils.findRequiredViewAsType(source, R.id.fl_type2, "field 'mFltype2'", FlowLayout.class);
        target.mFlBadge = Utils.findRequiredViewAsType(source, R.id.fl_type_badge, "field 'mFlBadge'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        HomeNavLayout target = this.target;
        // Unbinding works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlType = null;
        target.mFltype2 = null;
        target.mFlBadge = null;
    }
}
