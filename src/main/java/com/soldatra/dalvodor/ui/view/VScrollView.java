/*
 * Every onScrollChanged is passed on, after the ScrollView's own handling, to a single listener.
 * Setting another listener replaces it, and setting null stops the calls.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells one listener each time it scrolls.
 */
public class VScrollView extends ScrollView {

	public interface OnScrollChangeListener {
		void onVScrollChanged(int l, int t, int oldl, int oldt);
	}

	private OnScrollChangeListener mListener;

	public VScrollView(Context context) {
		super(context);
	}

	public VScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangeListener(OnScrollChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first so the base scroll handling is done before the listener is called.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			// The new and old positions are passed as given, with t as the vertical offset.
			mListener.onVScrollChanged(l, t, oldl, oldt);
		}
	}
}
