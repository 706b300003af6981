/*
 * Event carrying the authorization code, fixed at construction and read through getCode.
 */
package com.welmenex.zhibo.bean;

/**
 * 事件：微信授权（绑定）返回的 code。
 */
public class EventWXBind {

    private String code;

    public EventWXBind(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
