package com.soldatra.dalvodor.group.ui;

import android.widget.AbsListView;

import com.soldatra.dalvodor.group.video.utils.Utils;

/**
 * Pauses image loading only during a fling, and only before Honeycomb.
 */
class PauseWorkScrollListener implements AbsListView.OnScrollListener {

    final ImageGridFragment fragment;

    PauseWorkScrollListener(ImageGridFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Pause fetcher to ensure smoother scrolling when flinging
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // Before Honeycomb pause image loading on scroll to help with performance
            if (!Utils.hasHoneycomb()) {
                fragment.mImageResizer.setPauseWork(true);
            }
        } else {
            // Any non-fling state resumes loading, so a pause set during a fling is cleared once
            // scrolling slows or stops.
            fragment.mImageResizer.setPauseWork(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
