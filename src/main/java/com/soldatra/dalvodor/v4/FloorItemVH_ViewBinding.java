/*
 * Wires nine views from an inflated row into a FloorItemVH's fields and releases them again. The
 * constructor looks up each view by resource ID in source and casts it to the field's type. unbind
 * nulls every field and drops the target, so it can succeed only once per binding.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class FloorItemVH_ViewBinding implements Unbinder {
    private FloorItemVH target;

    public FloorItemVH_ViewBinding(FloorItemVH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an ID is absent or the view has another type, so the
        // layout must hold all nine views. Some IDs differ from the field names: tv_ce feeds
        // tvTag2, tv_price1 feeds tvPrice and fl_tag1 feeds flTag.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_ce, "field 'tvTag2'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice'", TextView.class);
        target.tvarea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvarea'", TextView.class);
        target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'tvSheng'", TextView.class);
        target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag1, "field 'flTag'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        FloorItemVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvLine1 = null;
        target.tvStatus = null;
        target.tvTag2 = null;
        target.tvPrice = null;
        target.tvarea = null;
        target.tvSheng = null;
        target.flTag = null;
    }
}
