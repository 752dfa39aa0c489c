/*
 * Shows the portrait at the intent's URL full screen in a zoomable view and closes with an exit
 * animation when the view asks. onCreate starts an asynchronous image load whose listener sets the
 * bitmap. It then posts SetFinishTask, which hands the view an ExitFinisher. ExitFinisher reaches
 * the activity through that task's reference, finishes it and sets the transition.
 */
package com.brivazo.tt.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.brivazo.tt.ui.widget.ZoomableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.soldatra.dalvodor.R;

/**
 * A user's portrait full screen (extra "key_avatar_url"), zoomable; a tap closes it with the image exit
 * animation (SetFinishTask and ExitFinisher).
 */
public class DetailPortraitActivity extends Activity {

    public static final String KEY_AVATAR_URL = "key_avatar_url";

    /** What the portrait view calls to close the screen. */
    public interface finishActivity {
        void finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_activity_detail_portrait);
        final ZoomableImageView portraitView = (ZoomableImageView) findViewById(R.id.detail_portrait);
        String url = getIntent().getStringExtra(KEY_AVATAR_URL);
        if (url != null) {
            // Without the extra, no load starts, but the close callback below is still installed.
            ImageLoader.getInstance().loadImage(url, new PortraitListener(portraitView));
        }
        // Posted to the view's queue, so the callback is set after onCreate returns rather than
        // during it.
        portraitView.post(new SetFinishTask(this, portraitView));
    }

    private static class PortraitListener extends SimpleImageLoadingListener {
        private final ZoomableImageView portraitView;

        PortraitListener(ZoomableImageView portraitView) {
            this.portraitView = portraitView;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only completion is overridden, so a failed or cancelled load leaves the view as it
            // was.
            portraitView.setImageBitmap(loadedImage);
        }
    }

    static class SetFinishTask implements Runnable
    {
        @Override
        public void run() {
            this.portraitView.setFinishActivity(new ExitFinisher(this));
        }

        final DetailPortraitActivity activity;

        final ZoomableImageView portraitView;

        SetFinishTask(DetailPortraitActivity activity, ZoomableImageView portraitView) {
            this.activity = activity;
            this.portraitView = portraitView;
        }
    }

    static class ExitFinisher implements DetailPortraitActivity.finishActivity
    {
        @Override
        public void finish() {
            if (this.task.activity != null) {
                this.task.activity.finish();
                // Called right after finish(), so the screen beneath enters with tt_stay while
                // this one leaves with tt_image_exit.
                this.task.activity.overridePendingTransition(R.anim.tt_stay, R.anim.tt_image_exit);
            }
        }

        final SetFinishTask task;

        ExitFinisher(SetFinishTask task) {
            this.task = task;
        }
    }
}
