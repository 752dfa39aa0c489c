/*
 * Callbacks for a WheelView starting and then stopping its scroll.
 */
package com.soldatra.dalvodor.locate.adapter.wheelview;

public interface OnWheelScrollListener {
	
	/**
	 * 滚轮开始滚动时执行的事件通知
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚轮已经停止时执行的事件通知
	 */
	void onScrollingFinished(WheelView wheel);
}
