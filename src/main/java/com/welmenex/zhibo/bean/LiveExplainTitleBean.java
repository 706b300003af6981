/*
 * One status tab of the explain list; count is a string, so it is shown as sent and not computed,
 * and iconUrl is null if absent.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 讲解列表的一个状态页签：状态、标题、数量与图标。
 */
public class LiveExplainTitleBean implements Serializable {
    private String status;
    private String title;
    private String count;
    private String iconUrl;

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
