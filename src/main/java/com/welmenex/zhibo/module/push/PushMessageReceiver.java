package com.welmenex.zhibo.module.push;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义消息接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
}
