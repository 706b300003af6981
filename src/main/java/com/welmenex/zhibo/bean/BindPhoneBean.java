/*
 * Holds the page to open after binding, read through getGopage.
 */
package com.welmenex.zhibo.bean;

/**
 * 页面请求绑定手机号时的参数：绑定后要去的页面。
 */
public class BindPhoneBean {

    private String gopage;

    public String getGopage() {
        return gopage;
    }
}
