/*
 * Binds FloorItemVH1904's view fields from its item layout and clears them on unbind. Three of the
 * views may be absent from the layout, and their fields are then left null.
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

public class FloorItemVH1904_ViewBinding implements Unbinder {
    private FloorItemVH1904 target;

    public FloorItemVH1904_ViewBinding(FloorItemVH1904 target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        // Required lookups throw when the id is missing or the view has another class.
        target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'tvSheng'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_line1, tv_tag3 and tv_tag4 are looked up optionally. findOptionalViewAsType returns
        // null when the id is absent and still checks the class when it is present.
        target.tvLine1 = Utils.findOptionalViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", RoundButton.class);
        target.tvCe = Utils.findRequiredViewAsType(source, R.id.tv_ce, "field 'tvCe'", RoundButton.class);
        target.tvTag3 = Utils.findOptionalViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", RoundButton.class);
        target.tvTag4 = Utils.findOptionalViewAsType(source, R.id.tv_tag4, "field 'tvTag4'", RoundButton.class);
        target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", FlowLayout.class);
        target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
        target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    }

    @Override
    public void unbind() {
        FloorItemVH1904 target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The optional fields are nulled as well, which holds whether or not they were found.
        target.ivIcon = null;
        target.tvSheng = null;
        target.tvTitle = null;
        target.tvLine1 = null;
        target.tvStatus = null;
        target.tvCe = null;
        target.tvTag3 = null;
        target.tvTag4 = null;
        target.flTag = null;
        target.tvLabel1 = null;
        target.tvPrice1 = null;
        target.tvLabel2 = null;
        target.tvPrice2 = null;
        target.tvArea = null;
    }
}
