/*
 * Binds the card's four child views by resource id into its package-private fields. unbind nulls
 * those fields and releases the card; after that, another unbind throws.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class SpecialHouseStateItem_ViewBinding implements Unbinder {

    private SpecialHouseStateItem target;

    public SpecialHouseStateItem_ViewBinding(SpecialHouseStateItem target) {
        // With one argument, the card itself is the view searched, which matches
        // ButterKnife.bind(this, this).
        this(target, target);
    }

    public SpecialHouseStateItem_ViewBinding(SpecialHouseStateItem target,
                                             View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type. The quoted field name is
        // used in that error message.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon,
                "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1,
                "field 'tvTitle1'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc,
                "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        SpecialHouseStateItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second call fails at the check above.
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvTitle1 = null;
        target.tvDesc = null;
    }
}
