package com.soldatra.dalvodor.locate;

/**
 * 城市选择成功事件
 */
public class CityEvent {
}
