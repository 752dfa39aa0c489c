/*
 * Scales the main content as the sliding menu opens.
 */
package com.soldatra.dalvodor.ui;

import android.graphics.Canvas;

import com.ab.view.slidingmenu.SlidingMenu;

// 侧面边栏打开之前，界面动画效果
class MainCanvasZoomInTransformer implements SlidingMenu.CanvasTransformer {
	final MainActivity activity;

	MainCanvasZoomInTransformer(MainActivity a) {
		activity = a;
	}

	@Override
	public void transformCanvas(Canvas canvas, float percentOpen) {
		// Scale grows linearly from 0.71875 when closed to 1 when fully open, pivoting half a
		// width left of the canvas at mid-height.
		float scale = (float) (percentOpen * 0.28125 + (1 - 0.28125));
		canvas.scale(scale, scale, -canvas.getWidth() / 2,
				canvas.getHeight() / 2);
	}

}
