/*
 * Assigns DetailTemaiVH's six view fields from views found by id under the given root view, and
 * nulls them all on unbind. Through ButterKnife's findRequiredViewAsType, the constructor fails
 * with an error naming the field when an id is missing or has an unexpected type.
 */
package com.soldatra.dalvodor.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.DeadlineCountDownLayout;

public class DetailTemaiVH_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private DetailTemaiVH target;
    
    @UiThread
    public DetailTemaiVH_ViewBinding(DetailTemaiVH target, View source) {
        this.target = target;
        
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.layoutDeadline = Utils.findRequiredViewAsType(source, R.id.layout_deadline, "field 'layoutDeadline'", DeadlineCountDownLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'tvSubName'", TextView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        DetailTemaiVH target = this.target;
        // A second unbind throws, because the first one clears target before releasing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Clearing each field drops the holder's references to the views.
        target.tvCount = null;
        target.tvLabel = null;
        target.tvValue = null;
        target.layoutDeadline = null;
        target.tvTitle = null;
        target.tvSubName = null;
    }
}
