package com.welmenex.zhibo.bean;

/**
 * 事件：登录或退出登录后，长连接按新的登录状态重新登录。
 */
public class EventSocketLoginLogoutBean {
}
