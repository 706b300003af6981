/*
 * Unread count of one message category; the field is an int, so a missing count reads as 0.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 消息中心的一类消息及其未读数。
 */
public class MessageCenterBean implements Serializable {
    private int unread_count;

    public int getUnread_count() {
        return unread_count;
    }
}
