/*
 * Lays out two children, a header at the top and a second view directly below it, and lets
 * vertical drags scroll the whole content between 0 and the header height minus topBarHeight, so a
 * strip of topBarHeight stays visible when collapsed. onInterceptTouchEvent decides when a
 * vertical drag is taken from the children, onTouchEvent scrolls with clamping and on release
 * picks a snap target for the Scroller, and computeScroll moves it frame by frame. setTopBarHeight
 * must be called before the first measure. isOpen records the last snap so that onLayout can
 * restore the collapsed position after a height change, and each scroll change is reported to an
 * optional listener.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上拉折叠头部的布局，第一个子View为头部，第二个子View紧跟在头部下面，折叠后顶部栏保持可见。
 */
public class IndexLayout extends ViewGroup {

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private float lastX;
	private float lastY;
	private int mTouchSlop;
	private float minVelocity;
	/**
	 * onMeasure throws while this is still -1, and setTopBarHeight accepts only values of 0 or
	 * more.
	 */
	private int topBarHeight = -1;// 顶部栏高度，默认值时表示不能工作。
	/**
	 * Set on every ACTION_UP or ACTION_CANCEL in onTouchEvent and read by onLayout to re-apply the
	 * collapsed position.
	 */
	private boolean isOpen = true;// true 表示打开状态
	private View header;
	/**
	 * Distance kept short of the maximum scroll in some collapse snaps; 0 until setStartOffset is
	 * called.
	 */
	private int mStartOffset;
	private OnScrollListener mOnScrollListener;

	public IndexLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final ViewConfiguration configuration = ViewConfiguration
				.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		minVelocity = configuration.getScaledMinimumFlingVelocity();
		mScroller = new Scroller(context);
	}

	public IndexLayout(Context context) {
		this(context, null);
	}

	public IndexLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 设置顶部栏的高度
	 * 
	 * @param topBarHeight
	 */
	public void setTopBarHeight(int topBarHeight) {
		if (topBarHeight < 0) {
			throw new IllegalArgumentException("topBarHeight < 0");
		}
		// 如果高度未变，不做操作
		if (this.topBarHeight != topBarHeight) {
			// A new topBarHeight changes the maximum scroll, so onLayout is asked to move a
			// collapsed layout to the new end.
			shouldScroll = true;
			this.topBarHeight = topBarHeight;
			// 高度已经确定，触发布局方法
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int count = getChildCount();
		if (count != 2) {
			throw new IllegalStateException(
					"in IndexLayout,child count should be 2");
		}

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (widthMode == MeasureSpec.UNSPECIFIED
				|| heightMode == MeasureSpec.UNSPECIFIED) {
			throw new IllegalStateException(
					"IndexLayout can not run at 'MeasureSpec.UNSPECIFIED' mode.");
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		header = getChildAt(0);
		View second = getChildAt(1);

		// Wrap or match heights are measured unconstrained so the header keeps its natural height
		// instead of filling the parent.
		int headerHeight = header.getLayoutParams().height;
		if (headerHeight == LayoutParams.WRAP_CONTENT
				|| headerHeight == LayoutParams.MATCH_PARENT) {
			header.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		} else {
			header.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					headerHeight, MeasureSpec.EXACTLY));
		}

		// 判断传入的顶部高度
		if (topBarHeight == -1) {
			throw new IllegalStateException(
					"onlinechat setTopBarHeight(int topBarHeight) first.");
		}
		// These checks keep the maximum scroll (header height minus topBarHeight) and the second
		// child's height from going negative.
		if (topBarHeight > header.getMeasuredHeight()) {
			throw new IllegalStateException(
					"topBarHeight size should below header height.");
		}
		if (topBarHeight > getMeasuredHeight()) {
			throw new IllegalStateException(
					"topBarHeight size should below IndexLayout height.");
		}

		// 第二个子View高度为布局高度减去顶部栏高度
		second.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				getMeasuredHeight() - topBarHeight, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View second = getChildAt(1);

		// Content is taller than the layout by header height minus topBarHeight, which is the
		// scroll range. Example: layout 1000, header 300, topBarHeight 100 gives a second child
		// 900 tall at y=300, ending at 1200, so a scroll of 200 brings its bottom to 1000.
		header.layout(0, 0, header.getMeasuredWidth(),
				header.getMeasuredHeight());
		second.layout(
				0,
				header.getMeasuredHeight(),
				second.getMeasuredWidth(),
				header.getMeasuredHeight()
						+ second.getMeasuredHeight());

		// Runs once per topBarHeight change; an open layout keeps scroll 0.
		if (shouldScroll) {
			shouldScroll = false;
			if (!isOpen) {
				scrollTo(0, header.getHeight() - topBarHeight);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float nowX = ev.getX();
			float nowY = ev.getY();
			float dX = nowX - lastX;
			float dY = nowY - lastY;

			// Only drags past the touch slop that are more vertical than horizontal are taken from
			// the children.
			if (Math.abs(dY) > mTouchSlop && Math.abs(dY) > Math.abs(dX)) {
				// 下滚动时顶部的情况，父布局不拦截，否则消耗事件
				if (dY > 0 && getScrollY() == 0) {
					return false;
				}
				// Pushing up while already fully collapsed is also left to the children.
				int maxScrollY = header.getHeight() - topBarHeight;
				// 上滚动时底部的情况
				if (dY < 0 && getScrollY() == maxScrollY) {
					return false;
				}

				// 更新上一次的xy
				lastX = nowX;
				lastY = nowY;
				// 速率检测
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(ev);
				mScroller.forceFinished(true);// 停止正在进行的滚动
				return true;
			}
			break;
		}
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			mVelocityTracker = VelocityTracker.obtain();
			mVelocityTracker.addMovement(event);
			mScroller.forceFinished(true);// 停止正在进行的滚动
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			mVelocityTracker.addMovement(event);
			float nowX = event.getX();
			float nowY = event.getY();
			float dY = nowY - lastY;
			lastX = nowX;
			lastY = nowY;

			// 更新
			int targetScrollY = (int) (getScrollY() - dY);
			int maxScrollY = header.getHeight() - topBarHeight;

			if (targetScrollY < 0) {
				targetScrollY = 0;
				scrollTo(0, targetScrollY);
			} else if (targetScrollY > maxScrollY) {
				targetScrollY = maxScrollY;
				scrollTo(0, targetScrollY);
			} else {
				scrollTo(0, targetScrollY);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			int maxScrollY = header.getHeight() - topBarHeight;
			// 进行速率检测
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Velocity is in pixels per second; a positive value is a downward fling, which
				// opens the header.
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getYVelocity();
				if (velocity >= minVelocity) {
					// 滑到顶部
					mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
					isOpen = true;
				} else if (velocity <= -minVelocity) { // 滑到底部
					// Already within mStartOffset of the end, the fling collapses fully; otherwise
					// it stops mStartOffset short of the end.
					if (getScrollY() > maxScrollY - mStartOffset) {
						mScroller.startScroll(0, getScrollY(), 0, maxScrollY
								- getScrollY());
					} else {
						mScroller.startScroll(0, getScrollY(), 0, maxScrollY
								- getScrollY() - mStartOffset);
					}
					isOpen = false;
				} else {
					// 距离底部不足一半偏移量时，滚动到底部
					if (maxScrollY - getScrollY() < mStartOffset / 2
							&& mStartOffset > 0) {
						// Slow release: with maximum 200 and mStartOffset 40, scrollY 185 leaves
						// 15, below 20, so it snaps to 200.
						mScroller.startScroll(0, getScrollY(), 0, maxScrollY
								- getScrollY());
						isOpen = false;
					} else if (getScrollY() > maxScrollY / 2) {
						// Past half the range it collapses to mStartOffset short of the end; with
						// the numbers above, scrollY 120 goes to 160.
						mScroller.startScroll(0, getScrollY(), 0, maxScrollY
								- getScrollY() - mStartOffset);
						isOpen = false;
					} else {
						// 滚动时，没有越过一半的高度距离，则回到顶部
						mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
						isOpen = true;
					}
				}
			} else {
				// 滚动时，越过一半的高度距离，则滚动到底部
				if (getScrollY() > maxScrollY / 2) {
					// Cancel ignores velocity and mStartOffset and snaps by the halfway point
					// alone.
					mScroller.startScroll(0, getScrollY(), 0, maxScrollY
							- getScrollY());
					isOpen = false;
				} else {
					// 滚动时，没有越过一半的高度距离，则回到顶部
					mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
					isOpen = true;
				}
			}
			// Starts the frame loop in computeScroll that plays the Scroller animation.
			ViewCompat.postInvalidateOnAnimation(this);
			// A fresh tracker is obtained on the next DOWN or intercepted drag.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		default:
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// Each frame moves to the Scroller's current position and posts another frame until the
		// Scroller finishes.
		if (!mScroller.isFinished()) {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
				ViewCompat.postInvalidateOnAnimation(this);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollListener != null) {
			// t is the new scrollY, from 0 when open up to the maximum scroll when collapsed.
			mOnScrollListener.onScroll(t);
		}
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	/**
	 * get scroll view max Y.
	 * 
	 * @return scrollView Y, or -1 if not ready.
	 */
	public int getMaxScrollY() {
		// header is assigned only in onMeasure, so -1 is returned before the first measure.
		if (header == null) {
			return -1;
		}
		return header.getHeight() - topBarHeight;
	}

	/**
	 * scroll view to target position.
	 * 
	 * @param y
	 */
	public void scrollToPosition(int y) {
		// No clamping or animation is applied, and isOpen is not updated.
		scrollTo(0, y);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Set by setTopBarHeight and cleared by the next onLayout.
	 */
	private boolean shouldScroll = false;

	/**
	 * set the offset kept from the max scroll position when collapsing.
	 * 
	 * @param offset
	 */
	public void setStartOffset(int offset) {
		// Only the release snaps in onTouchEvent read this value.
		mStartOffset = offset;
	}
}
