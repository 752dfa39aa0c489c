/*
 * Binds the tab FlowLayout and the card RecyclerView of the recommendation tab holder to the views
 * with ids rg and rv, and nulls both on unbind.
 */
package com.soldatra.dalvodor.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class HomeRecomTabVH_ViewBinding implements Unbinder {
    private HomeRecomTabVH target;

    @UiThread
    public HomeRecomTabVH_ViewBinding(HomeRecomTabVH target, View source) {
        this.target = target;

        target.fl = Utils.findRequiredViewAsType(source, R.id.rg, "field 'fl'", FlowLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeRecomTabVH target = this.target;
        // Clearing target before the fields are nulled makes a second unbind fail with this
        // exception instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl = null;
        target.rv = null;
    }
}
