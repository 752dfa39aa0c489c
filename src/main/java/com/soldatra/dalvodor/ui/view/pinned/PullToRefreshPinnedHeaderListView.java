/*
 * Puts a PinnedHeaderListView inside the pull-to-refresh base view. The four constructors only
 * forward their arguments to the base class, and the two overrides tell the base how to build and
 * scroll the inner list.
 */
package com.soldatra.dalvodor.ui.view.pinned;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

public class PullToRefreshPinnedHeaderListView extends
		PullToRefreshAdapterViewBase<PinnedHeaderListView> {
	
	public PullToRefreshPinnedHeaderListView(Context context) {
		super(context);
	}

	public PullToRefreshPinnedHeaderListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshPinnedHeaderListView(Context context,
			Mode mode) {
		super(context, mode);
	}

	public PullToRefreshPinnedHeaderListView(Context context,
			Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	/**
	 * Vertical pulling matches the scroll axis of the wrapped list.
	 */
	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	/**
	 * Forwarding attrs lets XML attributes given to the wrapper apply to the inner list as well.
	 */
	@Override
	protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
		return new PinnedHeaderListView(context, attrs);
	}

	
}
