/*
 * Connects DetailSaleSuiteBlockVH to its views by id: four TextViews and a FlowLayout for the
 * suite cards. unbind nulls all five fields and releases the holder.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class DetailSaleSuiteBlockVH_ViewBinding implements Unbinder {
    private DetailSaleSuiteBlockVH target;

    public DetailSaleSuiteBlockVH_ViewBinding(DetailSaleSuiteBlockVH target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        // The listView id has to resolve to a FlowLayout, because findRequiredViewAsType checks
        // the view against FlowLayout.class.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", FlowLayout.class);
        target.btnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnSubscribe'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailSaleSuiteBlockVH target = this.target;
        // The target is cleared on the first unbind, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDesc = null;
        target.tvMore = null;
        target.listView = null;
        target.btnSubscribe = null;
    }
}
