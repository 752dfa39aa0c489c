package com.soldatra.dalvodor.v4;

/**
 * 退出登录事件
 */
public class LogoutEvent {
}
