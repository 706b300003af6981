package com.welmenex.zhibo.bean;

/**
 * 事件：关闭悬浮播放窗口（全屏播放页打开时以粘性事件发出）。
 */
public class EventCloseFloatWindow {
}
