/*
 * Binds FloorItemVH1902's fifteen view fields from its item layout and clears them again. The
 * constructor resolves each field by id under the source view. unbind nulls all of them, and any
 * further unbind throws.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class FloorItemVH1902_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private FloorItemVH1902 target;

    public FloorItemVH1902_ViewBinding(FloorItemVH1902 target, View source) {
        this.target = target;

        // Every lookup here is required. A missing id or a view of another class makes
        // findRequiredViewAsType throw, naming the field from the quoted description.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        // Several ids must resolve to RoundButton rather than a plain TextView, matching the field
        // types declared in the holder.
        target.tvXian = Utils.findRequiredViewAsType(source, R.id.tv_xian, "field 'tvXian'", RoundButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
        target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", RoundButton.class);
        target.tvCe = Utils.findRequiredViewAsType(source, R.id.tv_ce, "field 'tvCe'", RoundButton.class);
        target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", RoundButton.class);
        target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tvTag4'", RoundButton.class);
        target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", FlowLayout.class);
        target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'tvSheng'", RoundButton.class);
        target.tvSheng2 = Utils.findRequiredViewAsType(source, R.id.tv_sheng2, "field 'tvSheng2'", TextView.class);
    }

    @Override
    public void unbind() {
        FloorItemVH1902 target = this.target;
        // Takes the holder into a local and clears the reference first, so a second call reaches
        // the throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references stops the holder from keeping these views reachable after
        // unbinding.
        target.ivIcon = null;
        target.tvXian = null;
        target.tvTitle = null;
        target.tvLine1 = null;
        target.tvLine2 = null;
        target.tvStatus = null;
        target.tvCe = null;
        target.tvTag3 = null;
        target.tvTag4 = null;
        target.flTag = null;
        target.tvYue = null;
        target.tvPrice = null;
        target.tvArea = null;
        target.tvSheng = null;
        target.tvSheng2 = null;
    }
}
