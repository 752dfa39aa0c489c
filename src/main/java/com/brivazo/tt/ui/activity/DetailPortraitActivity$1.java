package com.brivazo.tt.ui.activity;

import com.brivazo.tt.ui.widget.ZoomableImageView;

class DetailPortraitActivity$1 implements Runnable
{
    @Override
    public void run() {
        // Gives the zoomable view a callback, so a finish request from the view closes this
        // activity with the image exit animation.
        this.portraitView.setFinishActivity(new DetailPortraitActivity$1$1(this));
    }

    final DetailPortraitActivity activity;

    final ZoomableImageView portraitView;

    DetailPortraitActivity$1(DetailPortraitActivity activity, ZoomableImageView portraitView) {
        this.activity = activity;
        this.portraitView = portraitView;
    }
}
