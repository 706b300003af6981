/*
 * Read-only holder of one button label, null until filled.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 客服评价弹窗的配置：提交按钮文字。
 */
public class AppRaiseBean implements Serializable {
    private String btn_name;

    public String getBtn_name() {
        return btn_name;
    }
}
