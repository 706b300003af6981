/*
 * Posts any object on the default EventBus, where its subscribers receive it.
 */
package com.welmenex.zhibo.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过 EventBus 默认总线发送事件。
 */
public class EventDispatcher {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
