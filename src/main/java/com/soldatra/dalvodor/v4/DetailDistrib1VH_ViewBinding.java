/*
 * Connects a DetailDistrib1VH to the views of its row. The constructor looks up eight views in
 * source by id and stores them in the holder's fields, and unbind sets those fields back to null.
 * The two must run in that order, and unbind may run only once.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class DetailDistrib1VH_ViewBinding implements Unbinder {
    private DetailDistrib1VH target;

    public DetailDistrib1VH_ViewBinding(DetailDistrib1VH target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view is of another
        // class, and the quoted text names the field in that message. Field and id names differ,
        // as with tvTitle, which reads tv_line1.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvTitle'", TextView.class);
        target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
        target.tvOrientation = Utils.findRequiredViewAsType(source, R.id.tv_orientation, "field 'tvOrientation'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", RoundButton.class);
        target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tvTag4'", RoundButton.class);
        target.tvTag5 = Utils.findRequiredViewAsType(source, R.id.tv_tag5, "field 'tvTag5'", RoundButton.class);
    }

    @Override
    public void unbind() {
        // The holder is kept in a local so its fields can still be nulled after this.target is
        // cleared; a second call then finds null and throws.
        DetailDistrib1VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvFloor = null;
        target.tvOrientation = null;
        target.tvPrice = null;
        target.tvTag3 = null;
        target.tvTag4 = null;
        target.tvTag5 = null;
    }
}
