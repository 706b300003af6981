/*
 * Mute state from the server; forbid has no setter, so only deserialization fills it, and it
 * defaults to false.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 接口数据实体。
 */
public class ForbidInfoBean implements Serializable {
    /**
     * 是否已被禁言
     */
    private boolean forbid;

    public boolean isForbid() {
        return forbid;
    }
}
