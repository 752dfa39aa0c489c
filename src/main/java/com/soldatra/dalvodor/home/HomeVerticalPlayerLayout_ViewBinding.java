/*
 * Connects HomeVerticalPlayerLayout to its child view. The constructor looks up auto_play in the
 * source view and assigns it to mAutoPlay, and unbind clears that field again.
 */
package com.soldatra.dalvodor.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.AutoPlayView;

import com.soldatra.dalvodor.R;

public class HomeVerticalPlayerLayout_ViewBinding implements Unbinder {

    private HomeVerticalPlayerLayout target;

    public HomeVerticalPlayerLayout_ViewBinding(HomeVerticalPlayerLayout target) {
        // With one argument, the layout is both the object filled and the view searched.
        this(target, target);
    }

    public HomeVerticalPlayerLayout_ViewBinding(HomeVerticalPlayerLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming field 'mAutoPlay', if auto_play is absent or is
        // not an AutoPlayView.
        target.mAutoPlay = Utils.findRequiredViewAsType(source, R.id.auto_play, "field 'mAutoPlay'", AutoPlayView.class);
    }

    @Override
    public void unbind() {
        HomeVerticalPlayerLayout target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAutoPlay = null;
    }
}
