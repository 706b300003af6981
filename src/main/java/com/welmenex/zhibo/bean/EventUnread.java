package com.welmenex.zhibo.bean;

/**
 * 事件：客服未读消息数变化。
 */
public class EventUnread {
}
