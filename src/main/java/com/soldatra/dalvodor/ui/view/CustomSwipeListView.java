package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView of SwipeItemView rows; mFocusedItemView is the row last touched, so an adapter can
 * close it when the rows are bound again.
 */
public class CustomSwipeListView extends ListView {

	public static SwipeItemView mFocusedItemView;

	public CustomSwipeListView(Context context) {
		super(context);
	}

	public CustomSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			if (position != INVALID_POSITION) {
				View child = getChildAt(position - getFirstVisiblePosition());
				if (child instanceof SwipeItemView) {
					mFocusedItemView = (SwipeItemView) child;
				}
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mFocusedItemView != null && mFocusedItemView.getContext() == getContext()) {
			mFocusedItemView = null;
		}
	}
}
