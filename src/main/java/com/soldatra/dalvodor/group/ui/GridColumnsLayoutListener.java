/*
 * Works out how wide each thumbnail cell in the image grid should be, once the grid has a measured
 * width. It hands that width to the fragment's adapter as the item height, so the cells come out
 * square, and then unregisters itself. The thumbnail size, spacing and adapter are all read from
 * the fragment.
 */
package com.soldatra.dalvodor.group.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.group.video.utils.Utils;

class GridColumnsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageGridFragment fragment;
    final GridView gridView;

    GridColumnsLayoutListener(ImageGridFragment fragment, GridView view) {
        super();

        this.fragment = fragment;
        gridView = view;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // The division is already integer division, so Math.floor changes nothing. For example,
        // width 720 with size 100 and spacing 20 gives 720 / 120 = 6 columns.
        final int numColumns = (int) Math.floor(gridView.getWidth() / (fragment.mImageThumbSize 
                + fragment.mImageThumbSpacing));
        // Before the first layout the width is 0, which gives 0 columns. In that case the listener
        // stays registered and tries again on the next layout pass.
        if (numColumns > 0) {
            // Continuing the example, 720 / 6 - 20 gives a column width of 100.
            final int columnWidth = (gridView.getWidth() / numColumns) - fragment.mImageThumbSpacing;
            fragment.mAdapter.setItemHeight(columnWidth);
            if (DalvodorConfig.DEBUG) {
                Log.d("ImageGridFragment", "onCreateView - numColumns set to " + numColumns);
            }
            // The removal method is picked by API level, so each platform gets the call that
            // matches it.
            if (Utils.hasJellyBean()) {
                gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
