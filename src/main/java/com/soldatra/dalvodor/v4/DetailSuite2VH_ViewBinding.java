/*
 * Looks up the five views a DetailSuite2VH needs by id and stores them in its fields. unbind nulls
 * them again.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class DetailSuite2VH_ViewBinding implements Unbinder {
    private DetailSuite2VH target;

    public DetailSuite2VH_ViewBinding(DetailSuite2VH target, View source) {
        this.target = target;

        // Each view is required: a missing id or a view of the wrong class throws
        // IllegalStateException with the quoted field in the message. tvTitle comes from tv_line1.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", TextView.class);
        target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target here makes any second unbind throw.
        DetailSuite2VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvTag3 = null;
        target.tvYue = null;
    }
}
