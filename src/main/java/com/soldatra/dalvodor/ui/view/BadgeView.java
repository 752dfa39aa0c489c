/*
 * Badge placement works by reparenting: setTargetView takes the badge out of any earlier parent,
 * then puts it in a FrameLayout beside the target. The badge's own params are built once in the
 * constructor and only adjusted later, so they must remain FrameLayout params.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge shown over the top-right corner of another view: setTargetView puts the target
 * and the badge together in a FrameLayout where the target stood.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		// Default size is 10 x 10 dp at the top-right corner. setBadgeMargin later casts these
		// params to FrameLayout.LayoutParams, so they must stay of that type.
		setLayoutParams(new FrameLayout.LayoutParams(dp(10), dp(10), Gravity.RIGHT | Gravity.TOP));
		setGravity(Gravity.CENTER);
	}

	/**
	 * Margins in dp.
	 */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
		setLayoutParams(params);
	}

	public void setTargetView(View target) {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		// A null target, or a target with no ViewGroup parent (not yet attached), leaves the badge
		// detached.
		if (target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		// When the target is already in a FrameLayout, the badge is added there as the last child,
		// so it draws above the target and no wrapper is needed.
		if (parent instanceof FrameLayout) {
			parent.addView(this);
			return;
		}
		// The wrapper takes the target's index and params, so its siblings keep their order and
		// the slot keeps its size.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, params);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		container.addView(this);
	}

	private int dp(int value) {
		// This rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
		// truncates to 28 px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
