/*
 * Touch handler that finishes the given SelectPhotoActivity on any touch and returns false,
 * leaving the event unconsumed.
 */
package com.soldatra.dalvodor.ui;

import android.view.MotionEvent;
import android.view.View;

final class SelectPhotoTouchListener implements View.OnTouchListener {

	private final SelectPhotoActivity activity;

	SelectPhotoTouchListener(SelectPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		activity.finish();
		return false;
	}
}
