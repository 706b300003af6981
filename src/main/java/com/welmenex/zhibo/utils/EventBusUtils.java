/*
 * Static shortcuts onto the process-wide default EventBus, so all callers share one bus and its
 * sticky-event store.
 */
package com.welmenex.zhibo.utils;

import org.greenrobot.eventbus.EventBus;

/** EventBus 相关封装 */

public class EventBusUtils {

    /** 注册EventBus */
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** 发送EventBus消息 */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /** 注销EventBus */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** 注册EventBus */
    public static void registerIfNotRegistered(Object subscriber) {
        // EventBus throws when a subscriber is registered twice, so this checks first and makes
        // repeat calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /** 注销所有EventBus */
    public static void unregisterAll() {
        // Clears every stored sticky event on the default bus; registered subscribers stay
        // registered.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** 删除指定类型的sticky event */
    public static <T> void removeStickyEvent(Class<T> cls) {
        // Looks up the stored sticky event for the class and removes that exact instance; nothing
        // happens if none is stored.
        Object event = EventBus.getDefault().getStickyEvent(cls);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /** 发送EventBus消息 */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
