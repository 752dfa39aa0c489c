/*
 * Assigns DetailWeiDescLayout's four bound fields from views found by id and nulls them on unbind.
 * The one-argument constructor uses the layout itself as the search root. btn is fetched with
 * findRequiredView without a type check, because the field is declared as a plain View.
 */
package com.soldatra.dalvodor.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class DetailWeiDescLayout_ViewBinding implements Unbinder {
    private DetailWeiDescLayout target;
    
    @UiThread
    public DetailWeiDescLayout_ViewBinding(DetailWeiDescLayout target) {
        // The layout is both the target and the root, so the ids are looked up among its own
        // descendants.
        this(target, target);
    }
    
    @UiThread
    public DetailWeiDescLayout_ViewBinding(DetailWeiDescLayout target, View source) {
        this.target = target;
        
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.btn = Utils.findRequiredView(source, R.id.ll_desc, "field 'btn'");
    }
    
    @Override
    @CallSuper
    public void unbind() {
        DetailWeiDescLayout target = this.target;
        // unbind works once; any later call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.tvTitle = null;
        target.tvDesc = null;
        target.ivImage = null;
        target.btn = null;
    }
}
