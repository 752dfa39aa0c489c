/*
 * Adapter for the album list. Each row inflates tt_item_image_pick once, then is refilled with a
 * bucket's name, its picture count and a preview of its first image. The adapter keeps a reference
 * to the caller's list, so later changes to that list appear after notifyDataSetChanged.
 */
package com.brivazo.tt.ui.adapter.album;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.album.ImageBucket;

import java.io.File;
import java.util.List;

/**
 * The album list: each bucket's first picture, name and number of pictures.
 */
public class ImageBucketAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ImageBucket> list;

    public ImageBucketAdapter(Activity activity, List<ImageBucket> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Name, count and image are all set again below, so
        // nothing from another bucket is left showing.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.tt_item_image_pick, null);
        }
        ImageBucket bucket = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.count)).setText(String.valueOf(bucket.count));
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
            // The preview is loaded from the file path by setImageURI on the calling thread. A
            // null or empty image list falls back to the default grid drawable.
            image.setImageURI(Uri.fromFile(new File(bucket.imageList.get(0).thumbnailPath)));
        } else {
            image.setImageResource(R.drawable.tt_default_album_grid_image);
        }
        return convertView;
    }
}
