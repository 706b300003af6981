/*
 * Title sent by the page; the field is read-only, filled by deserialization, and null if absent.
 */
package com.welmenex.zhibo.bean;

/**
 * 页面传来的标题（原生标题栏或搜索词）。
 */
public class JsTitleBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
