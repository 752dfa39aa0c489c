/*
 * Animation listener that, when its animation ends, dismisses the host's second popup window if
 * one exists; start and repeat events do nothing.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.animation.Animation;

class DismissPopup1OnAnimationEnd implements Animation.AnimationListener {
    final SearchFilterTabHost host;

    DismissPopup1OnAnimationEnd(SearchFilterTabHost host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The popup field may still be null if no panel was ever built.
        if (host.mPopupWindow1 != null) {
            host.mPopupWindow1.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
