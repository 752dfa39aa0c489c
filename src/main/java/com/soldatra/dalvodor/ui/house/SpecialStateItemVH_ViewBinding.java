/*
 * Binds the list item's five views by resource id into the holder's package-private fields. unbind
 * nulls them and releases the holder; after that, another unbind throws.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class SpecialStateItemVH_ViewBinding implements Unbinder {

    private SpecialStateItemVH target;

    public SpecialStateItemVH_ViewBinding(SpecialStateItemVH target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon,
                "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1,
                "field 'tvTitle1'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc,
                "field 'tvDesc'", TextView.class);
        // The field btn2 is filled from the view with id btn_subscribe, which must be a TextView.
        target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_subscribe,
                "field 'btn2'", TextView.class);
    }

    @Override
    public void unbind() {
        SpecialStateItemVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second call fails at the check above.
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvTitle1 = null;
        target.tvDesc = null;
        target.btn2 = null;
    }
}
