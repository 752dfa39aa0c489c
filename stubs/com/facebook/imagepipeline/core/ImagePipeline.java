// Stand-in for Fresco's ImagePipeline: the images SimpleDraweeView shows are cached by Universal Image
// Loader, so clearing the disk caches clears its disk cache.
package com.facebook.imagepipeline.core;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImagePipeline {

    public void clearDiskCaches() {
        ImageLoader.getInstance().clearDiskCache();
    }
}
