/*
 * Lists four live room states, each pairing a display label with the string value that status text
 * is matched against.
 */
package com.welmenex.zhibo.module.live;

import android.text.TextUtils;

/**
 * 直播间状态
 */
public enum LiveStatus {
    START("开始直播", "start"),
    RESUME("恢复直播", "restart"),
    PAUSE("暂停直播", "pause"),
    CLOSE("结束直播", "close");

    public final String desc;
    public final String value;

    LiveStatus(String desc, String value) {
        this.desc = desc;
        this.value = value;
    }

    /**
     * Compares against PAUSE.value whichever constant it is called on.
     */
    public boolean isPaused(String status) {
        return TextUtils.equals(status, PAUSE.value);
    }


}
