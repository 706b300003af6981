/*
 * Event carrying the page path to pop up; pageTag stays null until setPageTag is called.
 */
package com.welmenex.zhibo.bean;

/**
 * 长连接弹窗事件：要弹窗的页面路径
 */
public class EventScoketPop {

    private String pageTag;

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}
