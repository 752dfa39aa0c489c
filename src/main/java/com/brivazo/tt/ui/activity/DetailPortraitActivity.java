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
 * animation (DetailPortraitActivity$1 and $1$1).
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
            ImageLoader.getInstance().loadImage(url, new PortraitListener(portraitView));
        }
        portraitView.post(new DetailPortraitActivity$1(this, portraitView));
    }

    /** Named, not anonymous: DetailPortraitActivity$1 is the first commit's own class. */
    private static class PortraitListener extends SimpleImageLoadingListener {
        private final ZoomableImageView portraitView;

        PortraitListener(ZoomableImageView portraitView) {
            this.portraitView = portraitView;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            portraitView.setImageBitmap(loadedImage);
        }
    }
}
