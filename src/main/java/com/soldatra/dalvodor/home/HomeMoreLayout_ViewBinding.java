/*
 * Binds HomeMoreLayout's submit button and footer text by id, and clears both on unbind.
 * findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class HomeMoreLayout_ViewBinding implements Unbinder {
    private HomeMoreLayout target;

    public HomeMoreLayout_ViewBinding(HomeMoreLayout target) {
        // With one argument, the layout itself is the view tree that gets searched.
        this(target, target);
    }

    public HomeMoreLayout_ViewBinding(HomeMoreLayout target, View source) {
        this.target = target;

        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", TextView.class);
        target.mTvFooter = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'mTvFooter'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeMoreLayout target = this.target;
        // Unbinding works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnSubmit = null;
        target.mTvFooter = null;
    }
}
