/*
 * Phone target sent by the page; the field is read-only and filled by deserialization.
 */
package com.welmenex.zhibo.bean;

/**
 * 页面要拨打的电话，形如 tel:xxx。
 */
public class TelUrlBean {

    private String tel;

    public String getTel() {
        return tel;
    }
}
