/*
 * Read-only pair: the text to copy and the message to show afterwards, both null until filled.
 */
package com.welmenex.zhibo.bean;

/**
 * 页面要复制到剪贴板的文字，以及复制后提示的文字。
 */
public class CopyTextBean {

    private String copyText;
    private String successText;

    public String getCopyText() {
        return copyText;
    }

    public String getSuccessText() {
        return successText;
    }
}
