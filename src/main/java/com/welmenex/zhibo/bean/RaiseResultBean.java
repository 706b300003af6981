/*
 * Result after submitting an evaluation; message is the text shown to the user, null if absent.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 提交评价后的结果：提示给用户的文字。
 */
public class RaiseResultBean implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }
}
