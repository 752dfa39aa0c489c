/*
 * Callback receiving the WheelView and the index of the clicked item.
 */
package com.soldatra.dalvodor.locate.adapter.wheelview;

public interface OnWheelClickedListener {
	
	/**
	 * 点击事件
	 */
    void onItemClicked(WheelView wheel, int itemIndex);
}
