package com.welmenex.zhibo.bean;

/**
 * 事件：直播间要求关闭以浮窗模式打开的 H5 页。
 */
public class EventCloseH5FromLive {
}
