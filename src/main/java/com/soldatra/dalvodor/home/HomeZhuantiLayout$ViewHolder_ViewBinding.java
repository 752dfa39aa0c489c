/*
 * Fills HomeZhuantiLayout.ViewHolder's ivIcon and tvTitle from the views iv_image and tv_title,
 * and sets both back to null on unbind.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class HomeZhuantiLayout$ViewHolder_ViewBinding implements Unbinder {

    private HomeZhuantiLayout.ViewHolder target;

    public HomeZhuantiLayout$ViewHolder_ViewBinding(HomeZhuantiLayout.ViewHolder target, View source) {
        this.target = target;

        // Both lookups are required and throw when a view is missing or of another type, so the
        // row layout must provide both ids.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeZhuantiLayout.ViewHolder target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
    }
}
