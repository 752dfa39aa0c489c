package com.soldatra.dalvodor.ui;

import android.view.Gravity;
import android.view.View;

import com.soldatra.dalvodor.R;

/**
 * The QR scan screen. Scanning needs the camera, which this screen never opens: it shows that no
 * camera is available, and its close button finishes it.
 */
public class MipcaActivityCapture extends BaseActivity {

	@Override
	protected int getContentLayout() {
		return R.layout.activity_capture;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.capture_title);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		View close = findViewById(R.id.btn_capture_close);
		close.setOnClickListener(new CaptureCloseListener(this));
	}
}
