/*
 * Text data source for a wheel: the item count, each item's string, and the longest length.
 */
package com.soldatra.dalvodor.locate.adapter.wheelview;

public interface WheelAdapter {
	
	/** 
     * 获取数据源的条数
	 */
	public int getItemsCount() ; 
	
	/** 
     * 获取数据源中具体数据
	 */
	public String getItem(int index);
	
	/** 
     * 获取数据源中具体数据的最大长度
	 */
	public int getMaximumLength() ;
}
