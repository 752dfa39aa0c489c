/*
 * Binds the icon image and title text of a LookListFragment.HVH product cell from its item view
 * and nulls both again on unbind. A second unbind throws IllegalStateException.
 */
package com.soldatra.dalvodor.other.look2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class LookListFragment$HVH_ViewBinding implements Unbinder {
    private LookListFragment.HVH target;

    public LookListFragment$HVH_ViewBinding(LookListFragment.HVH target, View source) {
        this.target = target;

        // Both lookups throw if the cell layout lacks the id or holds a different view type, so
        // the layout SDelegate inflates must contain iv_icon and tv_title.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        LookListFragment.HVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
    }
}
