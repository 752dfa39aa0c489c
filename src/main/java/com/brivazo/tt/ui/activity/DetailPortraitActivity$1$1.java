package com.brivazo.tt.ui.activity;

import com.soldatra.dalvodor.R;

class DetailPortraitActivity$1$1 implements DetailPortraitActivity.finishActivity
{
    @Override
    public void finish() {
        // The activity is checked for null before finishing; the exit animation then replaces the
        // default transition.
        if (this.task.activity != null) {
            this.task.activity.finish();
            // Must follow finish(), or the default close animation plays instead.
            this.task.activity.overridePendingTransition(R.anim.tt_stay, R.anim.tt_image_exit);
        }
    }

    final DetailPortraitActivity$1 task;

    DetailPortraitActivity$1$1(DetailPortraitActivity$1 task) {
        this.task = task;
    }
}
