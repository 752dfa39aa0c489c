/*
 * Reads every row of the external MediaStore images table and groups the images into ImageBucket
 * objects keyed by bucket display name. The result is cached in the map until a refresh is
 * requested. getHelper keeps a single instance per Context. A call with a different Context builds
 * a new helper, which also drops the cache. Each call to getImagesBucketList returns a fresh list
 * over the cached buckets.
 */
package com.brivazo.tt.ui.adapter.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.soldatra.dalvodor.ui.album.ImageBucket;
import com.soldatra.dalvodor.ui.album.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures (MediaStore), grouped by the folder (bucket) they are in.
 */
public class AlbumHelper {

    private static AlbumHelper instance;
    private final Context context;
    /**
     * LinkedHashMap keeps the buckets in the order in which each bucket's first image came out of
     * the cursor.
     */
    private final Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
    private boolean built;

    private AlbumHelper(Context context) {
        this.context = context;
    }

    public static synchronized AlbumHelper getHelper(Context context) {
        // Contexts are compared by identity, so any other Context object starts a new, empty
        // cache.
        if (instance == null || instance.context != context) {
            instance = new AlbumHelper(context);
        }
        return instance;
    }

    /** The buckets, read again from MediaStore when refresh is set or on the first call. */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !built) {
            buckets.clear();
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // The column indexes follow the columns array: 0 is the id, 1 is the file
                        // path and 2 is the bucket name.
                        String name = cursor.getString(2);
                        ImageBucket bucket = buckets.get(name);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            bucket.bucketName = name;
                            bucket.imageList = new ArrayList<ImageItem>();
                            buckets.put(name, bucket);
                        }
                        ImageItem item = new ImageItem();
                        item.imageId = cursor.getString(0);
                        item.imagePath = cursor.getString(1);
                        // No separate thumbnail is looked up; the full-size file path serves as
                        // the thumbnail.
                        item.thumbnailPath = item.imagePath;
                        bucket.imageList.add(item);
                        bucket.count++;
                    }
                } finally {
                    cursor.close();
                }
            }
            // This is set even when the query returned null, so the provider is not asked again
            // until refresh is true.
            built = true;
        }
        // Callers get a new list each time, but the ImageBucket objects in it are the cached ones.
        return new ArrayList<ImageBucket>(buckets.values());
    }
}
