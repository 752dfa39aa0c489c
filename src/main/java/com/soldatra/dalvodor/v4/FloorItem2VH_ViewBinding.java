/*
 * Wires a FloorItem2VH holder to the views of its item layout and releases them later. The
 * constructor resolves each view id under the source view and stores it in the matching holder
 * field. unbind clears the same fields and may run only once per binding.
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

public class FloorItem2VH_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here. unbind sets it to null so that a second unbind can be
     * detected.
     */
    private FloorItem2VH target;

    public FloorItem2VH_ViewBinding(FloorItem2VH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another class, so a
        // layout mismatch fails here at bind time. The quoted text names the field in that error.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvXian = Utils.findRequiredViewAsType(source, R.id.tv_xian, "field 'tvXian'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
        target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", FlowLayout.class);
        target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", RoundButton.class);
        target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        FloorItem2VH target = this.target;
        // Reading and clearing target first makes a repeated unbind reach the throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvXian = null;
        target.tvTitle = null;
        target.tvLine1 = null;
        target.flTag = null;
        target.tvTag3 = null;
        target.tvYue = null;
        target.tvPrice = null;
    }
}
