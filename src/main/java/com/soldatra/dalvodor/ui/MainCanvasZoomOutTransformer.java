/*
 * Scales the main content down as the sliding menu opens.
 */
package com.soldatra.dalvodor.ui;

import android.graphics.Canvas;

import com.ab.view.slidingmenu.SlidingMenu;

// 边栏打开动画效果
class MainCanvasZoomOutTransformer implements SlidingMenu.CanvasTransformer {
	final MainActivity activity;

	MainCanvasZoomOutTransformer(MainActivity a) {
		activity = a;
	}

	@Override
	public void transformCanvas(Canvas canvas, float percentOpen) {
		// Shrinks linearly from 1 when closed to 0.71875 when fully open, pivoting on the left
		// edge at mid-height.
		float scale = (float) (1 - percentOpen * 0.28125);
		canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
	}

}
