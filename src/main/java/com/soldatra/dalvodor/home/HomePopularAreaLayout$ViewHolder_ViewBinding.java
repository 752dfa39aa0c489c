/*
 * Looks up the ImageView with id iv_image under the given item view and stores it in the
 * popular-area ViewHolder's ivIcon field. Unbind clears both that field and the stored target, so
 * calling it again throws IllegalStateException.
 */
package com.soldatra.dalvodor.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class HomePopularAreaLayout$ViewHolder_ViewBinding implements Unbinder {
    private HomePopularAreaLayout.ViewHolder target;

    @UiThread
    public HomePopularAreaLayout$ViewHolder_ViewBinding(
            HomePopularAreaLayout.ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePopularAreaLayout.ViewHolder target = this.target;
        // A null target means the bindings were already cleared once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
    }
}
