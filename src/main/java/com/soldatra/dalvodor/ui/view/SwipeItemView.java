/*
 * The row slides by scrolling itself horizontally. onMeasure makes the content exactly as wide as
 * the row, so the 80 dp holder stays hidden past the right edge until getScrollX reaches the
 * holder's width. A drag moves the scroll between 0 and that width, and release snaps to the
 * nearer end. The Scroller animates the snap through computeScroll, and shrink closes the row from
 * code.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A list row that slides left to bare a holder (e.g. a delete button) at its right end. The
 * row's content goes in with setContentView; the holder is the view of the given id in the given
 * layout. The listener hears each slide with its state: 0 closed, 1 moving, 2 open.
 */
public class SwipeItemView extends LinearLayout {

	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	private final FrameLayout mContent;
	private final View mHolder;
	private final Scroller mScroller;
	private OnSlideListener mListener;
	private int mLastX;
	private int mDownX;

	public SwipeItemView(Context context, int layoutId, int holderId) {
		super(context);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		mContent = new FrameLayout(context);
		addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		View layout = inflate(context, layoutId, null);
		// Only the holder is kept: it is detached from the inflated layout, and the layout's other
		// views are dropped. holderId must exist in that layout.
		View holder = layout.findViewById(holderId);
		((ViewGroup) holder.getParent()).removeView(holder);
		mHolder = holder;
		// The holder has a fixed 80 dp width, which is 240 px at density 3; this width is also the
		// full open scroll distance.
		int width = (int) (80 * getResources().getDisplayMetrics().density);
		addView(mHolder, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContentView(View view) {
		mContent.addView(view);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the content takes the row's width, the holder lies past its right edge
		int width = MeasureSpec.getSize(widthMeasureSpec);
		mContent.getLayoutParams().width = width;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Both positions are recorded here as well, because a child may consume the down
			// event, and onTouchEvent would then never see it.
			mDownX = mLastX = (int) event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - mDownX) > 20) {
			// A move more than 20 px from the down point takes the gesture away from the children;
			// smaller moves leave taps to them.
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int max = mHolder.getWidth();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = x;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left raises scrollX, and the result is clamped between closed and
			// fully open. For example, with a 240 px holder, scrollX at 200 and a 60 px move left,
			// 260 is clamped to 240.
			int to = Math.max(0, Math.min(max, getScrollX() + mLastX - x));
			scrollTo(to, 0);
			mLastX = x;
			slide(SLIDE_STATUS_START_SCROLL);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The row snaps open only past the halfway point: with a 240 px holder, scrollX 121
			// opens and 120 closes.
			boolean open = getScrollX() > max / 2;
			smoothScrollTo(open ? max : 0);
			// The final state is reported at release, before the animation finishes.
			slide(open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Closes the row.
	 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
			slide(SLIDE_STATUS_OFF);
		}
	}

	private void slide(int status) {
		if (mListener != null) {
			mListener.onSlide(this, status);
		}
	}

	private void smoothScrollTo(int x) {
		// The scroll runs for 200 ms from the current offset. invalidate makes computeScroll run
		// on the next draw.
		mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			// Each step redraws again until the scroller finishes.
			postInvalidate();
		}
	}
}
