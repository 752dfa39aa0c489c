/*
 * Binds eight views of a DetailSuiteWeiVH by id into its fields when built and clears them in
 * unbind, which may run only once.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class DetailSuiteWeiVH_ViewBinding implements Unbinder {
    private DetailSuiteWeiVH target;

    public DetailSuiteWeiVH_ViewBinding(DetailSuiteWeiVH target, View source) {
        this.target = target;

        // These ids differ from the other cards: the image is iv_icon, the price tv_price1 and the
        // tags fl_tag1. The row layout must contain exactly those ids.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        // tvTag2 is read from tv_ce, the view that setInfo shows only when isCe is true.
        target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_ce, "field 'tvTag2'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice'", TextView.class);
        target.tvarea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvarea'", TextView.class);
        target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag1, "field 'flTag'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind has already run, so a second call throws
        // IllegalStateException.
        DetailSuiteWeiVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvLine1 = null;
        target.tvStatus = null;
        target.tvTag2 = null;
        target.tvPrice = null;
        target.tvarea = null;
        target.flTag = null;
    }
}
