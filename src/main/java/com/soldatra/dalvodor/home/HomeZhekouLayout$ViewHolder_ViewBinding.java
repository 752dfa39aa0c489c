/*
 * Fills the fields of HomeZhekouLayout.ViewHolder from its item view and clears them on unbind.
 * ivIcon and tvDesc are required, while tvTitle is optional and may stay null, which is why the
 * holder checks tvTitle before using it.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class HomeZhekouLayout$ViewHolder_ViewBinding implements Unbinder {

    private HomeZhekouLayout.ViewHolder target;

    public HomeZhekouLayout$ViewHolder_ViewBinding(HomeZhekouLayout.ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivIcon'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // An optional lookup leaves tvTitle null instead of throwing when the row layout has no
        // tv_title.
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeZhekouLayout.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw rather than clear the fields again.
        this.target = null;

        target.ivIcon = null;
        target.tvDesc = null;
        target.tvTitle = null;
    }
}
