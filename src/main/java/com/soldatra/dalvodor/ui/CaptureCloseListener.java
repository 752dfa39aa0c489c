/*
 * Click handler that closes the given MipcaActivityCapture screen by calling finish on it when the
 * bound view is tapped.
 */
package com.soldatra.dalvodor.ui;

import android.view.View;

final class CaptureCloseListener implements View.OnClickListener {

	private final MipcaActivityCapture activity;

	CaptureCloseListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
