/*
 * Gives the pull-to-refresh base a swipe-menu list as the view it wraps, built from the same
 * attributes, and fixes the pull direction to vertical; each constructor passes straight to the
 * base.
 */
package com.soldatra.dalvodor.ui.view.swip;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Wraps a SwipeMenuListView in the pull-to-refresh adapter-view base.
 */
public class PullToRefreshSwipeListView extends
		PullToRefreshAdapterViewBase<SwipeMenuListView> {
	
	public PullToRefreshSwipeListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshSwipeListView(Context context,
			Mode mode) {
		super(context, mode);
	}

	public PullToRefreshSwipeListView(Context context,
			Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		// Refresh gestures are vertical only, matching the list's scroll axis.
		return Orientation.VERTICAL;
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		// The attributes given to this wrapper are handed to the inner list, so list settings in
		// the layout reach it.
		return new SwipeMenuListView(context, attrs);
	}

	
}
