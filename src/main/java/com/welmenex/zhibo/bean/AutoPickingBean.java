/*
 * Three read-only flags, each false by default: whether auto picking is shown, whether it is
 * enabled, and whether it is currently on.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 直播间自动捡货：是否展示、是否允许开启、当前是否开启。
 */
public class AutoPickingBean implements Serializable {
    private boolean show;
    private boolean enable;
    private boolean openStatus;

    public boolean isShow() {
        return show;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }
}
