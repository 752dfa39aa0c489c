/*
 * Connects a SuiteFilterFragment to its views by id. It finds four TextViews, two FlowLayouts and
 * two plain Views inside the fragment's root view. A missing id or a wrong view type makes the
 * constructor throw, using the quoted field description. unbind nulls all eight fields and may be
 * called only once.
 */
package com.soldatra.dalvodor.ui.suite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class SuiteFilterFragment_ViewBinding implements Unbinder {
    private SuiteFilterFragment target;

    public SuiteFilterFragment_ViewBinding(SuiteFilterFragment target, View source) {
        this.target = target;

        target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // The two flow layouts hold the type 2 and type 1 rows. The order of the lookups does not
        // matter, since none depends on another.
        target.fl2 = Utils.findRequiredViewAsType(source, R.id.fl2, "field 'fl2'", FlowLayout.class);
        target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
        // view1 and view2 are plain Views because initData only switches their visibility.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    }

    @Override
    public void unbind() {
        SuiteFilterFragment target = this.target;
        // A second call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFloor = null;
        target.tvArea = null;
        target.tvName = null;
        target.tvDesc = null;
        target.fl2 = null;
        target.fl1 = null;
        target.view1 = null;
        target.view2 = null;
    }
}
