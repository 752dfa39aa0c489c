/*
 * Callback fired when a WheelView's value changes, receiving both old and new values.
 */
package com.soldatra.dalvodor.locate.adapter.wheelview;

public interface OnWheelChangedListener {
	
	/**
	 * 滚轮数据改变的时候执行的事件通知
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
