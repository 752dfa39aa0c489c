/*
 * Attaches ten views of a DetailSuite1VH row to the holder's fields when built and releases them
 * in unbind. A second unbind throws IllegalStateException.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class DetailSuite1VH_ViewBinding implements Unbinder {
    private DetailSuite1VH target;

    public DetailSuite1VH_ViewBinding(DetailSuite1VH target, View source) {
        this.target = target;

        // Every view is required. A layout lacking any of these ids, or holding a view of another
        // class, throws IllegalStateException naming the quoted field.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // Field and id names differ here: tvTag1 reads tv_num and tvTag2 reads tv_ce. setInfo
        // shows or hides these two by isXian and isCe.
        target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvTag1'", TextView.class);
        target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_ce, "field 'tvTag2'", TextView.class);
        target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", TextView.class);
        target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tvTag4'", TextView.class);
        target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'tvSheng'", TextView.class);
        target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", FlowLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target first lets the fields be cleared after this.target is set to null, which
        // marks the binding as spent.
        DetailSuite1VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvTag1 = null;
        target.tvTag2 = null;
        target.tvTag3 = null;
        target.tvTag4 = null;
        target.tvSheng = null;
        target.flTag = null;
        target.tvStatus = null;
    }
}
