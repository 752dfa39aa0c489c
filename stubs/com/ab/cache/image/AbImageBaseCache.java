// Stand-in for AndBase's AbImageBaseCache (com.ab.cache.image): AndBase's in-memory bitmap cache, an LruCache of
// an eighth of the heap; clearBitmap empties it.
package com.ab.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public class AbImageBaseCache {

    private static AbImageBaseCache sInstance;
    private final LruCache<String, Bitmap> mMemoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    public static synchronized AbImageBaseCache getInstance() {
        if (sInstance == null) {
            sInstance = new AbImageBaseCache();
        }
        return sInstance;
    }

    public void clearBitmap() {
        mMemoryCache.evictAll();
    }
}
