/*
 * Connects each annotated view field of HouseItemHomeLimit to its child view and clears the fields
 * again on unbind. The constructor looks up every id in source and casts the view to the field's
 * type, failing when a view is missing or has another type. unbind nulls the same fields and works
 * only once; a second call throws IllegalStateException.
 */
package com.soldatra.dalvodor.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RatioImageView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.DeadlineCountDownLayout;

public class HouseItemHomeLimit_ViewBinding implements Unbinder {
    private HouseItemHomeLimit target;

    @UiThread
    public HouseItemHomeLimit_ViewBinding(HouseItemHomeLimit target) {
        // With one argument, the target view itself is the source searched for the child ids.
        this(target, target);
    }

    @UiThread
    public HouseItemHomeLimit_ViewBinding(HouseItemHomeLimit target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RatioImageView.class);
        target.tvZhe = Utils.findRequiredViewAsType(source, R.id.tv_zhe, "field 'tvZhe'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.layoutDeadline = Utils.findRequiredViewAsType(source, R.id.layout_deadline, "field 'layoutDeadline'", DeadlineCountDownLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvOver = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'tvOver'", TextView.class);
        target.ivOver = Utils.findRequiredViewAsType(source, R.id.iv_over, "field 'ivOver'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HouseItemHomeLimit target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind hit the check above and throw.
        this.target = null;

        target.ivIcon = null;
        target.tvZhe = null;
        target.tvTitle = null;
        target.tvPrice1 = null;
        target.tvPrice2 = null;
        target.tvCount = null;
        target.layoutDeadline = null;
        target.tvName = null;
        target.tvOver = null;
        target.ivOver = null;
    }
}
