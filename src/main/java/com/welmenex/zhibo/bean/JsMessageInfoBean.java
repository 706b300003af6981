/*
 * Title and body of the notification prompt; both are read-only and filled by deserialization.
 */
package com.welmenex.zhibo.bean;

/**
 * 开启通知提示弹窗的标题和正文。
 */
public class JsMessageInfoBean {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
