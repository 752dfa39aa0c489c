/*
 * Opens the image browser on exactly one picture: forward wraps the url in a one-element image
 * list and starts this activity with it.
 */
package com.soldatra.dalvodor.ui;

import android.content.Context;
import android.content.Intent;

import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.ui.ImageBrowserActivity;

import java.util.ArrayList;

/**
 * Shows one picture full screen: the image browser with a single page.
 */
public class SingleImageActivity extends ImageBrowserActivity {

    public static void forward(Context context, String url) {
        ArrayList<ImagePagerAdapter.IImage> images = new ArrayList<>();
        images.add(new ImagePagerAdapter.Image(url));
        Intent intent = new Intent(context, SingleImageActivity.class);
        // The list goes under "af.data", the key the browser screen reads its pages from.
        intent.putExtra("af.data", images);
        context.startActivity(intent);
    }
}
