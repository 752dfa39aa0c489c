/*
 * View-based data source for a wheel. It supplies a view for each index and a blank filler view,
 * and it registers observers that are notified when the data changes.
 */
package com.soldatra.dalvodor.locate.adapter.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter{
	
    /**
     * 获取图标项的个数
     */
	public int getItemsCount();

    /**
     * 获取指定位置的视图项
     */
	public View getItem(int index, View convertView, ViewGroup parent);
	
	 /**
     * 获取图标的空白视图项
     */
	public View getEmptyItem(View convertView, ViewGroup parent);

	 /**
     * 注册一个观察对象
     */
	public void registerDataSetObserver(DataSetObserver observer);

	
	 /**
     * 注销一个观察对象
     */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
