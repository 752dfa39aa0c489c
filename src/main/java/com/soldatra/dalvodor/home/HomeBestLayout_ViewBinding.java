/*
 * Binds and releases the mAutoPlayActivity field of a HomeBestLayout. The constructor looks the
 * view up by id and stores it in that field. unbind clears both the field and this binding's own
 * target reference.
 */
package com.soldatra.dalvodor.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.ActivityAutoPlayView;

public class HomeBestLayout_ViewBinding implements Unbinder {
    private HomeBestLayout target;

    @UiThread
    public HomeBestLayout_ViewBinding(HomeBestLayout target) {
        this(target, target);
    }

    @UiThread
    public HomeBestLayout_ViewBinding(HomeBestLayout target, View source) {
        this.target = target;

        target.mAutoPlayActivity = Utils.findRequiredViewAsType(source, R.id.auto_play_activity, "field 'mAutoPlayActivity'", ActivityAutoPlayView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBestLayout target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAutoPlayActivity = null;
    }
}
