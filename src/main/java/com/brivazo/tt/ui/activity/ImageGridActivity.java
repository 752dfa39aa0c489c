/*
 * Titles the header with the "name" extra and fills a grid with one ImageView per ImageItem from
 * the "imagelist" extra. Each cell shows the item's thumbnail file.
 */
package com.brivazo.tt.ui.activity;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.album.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One album's pictures in a grid, titled with the album's name ("imagelist", "name").
 */
public class ImageGridActivity extends BaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.tt_activity_image_grid;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(getIntent().getStringExtra("name"));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initContentView() {
        super.initContentView();
        // A missing extra gives an empty grid instead of a null list for the adapter.
        List<ImageItem> images = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
        GridView grid = (GridView) findViewById(R.id.gridview);
        // The resource id is 0 because getView is overridden and inflates its own layout, so
        // ArrayAdapter never uses it.
        grid.setAdapter(new ArrayAdapter<ImageItem>(this, 0, images == null ? new ArrayList<ImageItem>() : images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when given one; the cast needs tt_item_image_grid's root
                // to be an ImageView.
                ImageView view = convertView != null ? (ImageView) convertView : (ImageView) View.inflate(getContext(), R.layout.tt_item_image_grid, null);
                // thumbnailPath is turned into a file URI as it stands.
                view.setImageURI(Uri.fromFile(new File(getItem(position).thumbnailPath)));
                return view;
            }
        });
    }
}
