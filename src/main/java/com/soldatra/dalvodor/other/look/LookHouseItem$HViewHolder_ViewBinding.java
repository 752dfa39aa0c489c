/*
 * Fills the six view fields of LookHouseItem.HViewHolder from the house row's layout; HViewHolder
 * starts this through ButterKnife.bind in its constructor. Some fields use ids with different
 * names, for example tvReviews comes from tv_line1 and tvPrice1 from tv_price. No click listeners
 * are set, so unbind only clears target and the fields, and it throws if called twice.
 */
package com.soldatra.dalvodor.other.look;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class LookHouseItem$HViewHolder_ViewBinding implements Unbinder {
    private LookHouseItem.HViewHolder target;

    @UiThread
    public LookHouseItem$HViewHolder_ViewBinding(LookHouseItem.HViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with the field name if the id is missing or has another type, so a
        // layout mismatch shows up when the row is first bound rather than later as a null view.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvReviews = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvReviews'", TextView.class);
        target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag1, "field 'flTag'", FlowLayout.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice1'", TextView.class);
        target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_tag_sheng, "field 'tvSheng'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LookHouseItem.HViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvReviews = null;
        target.flTag = null;
        target.tvPrice1 = null;
        target.tvSheng = null;
    }
}
