package com.welmenex.zhibo.bean;

/**
 * 事件：长连接推来的弹窗，pageTag 为弹窗要显示的页面路径。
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
