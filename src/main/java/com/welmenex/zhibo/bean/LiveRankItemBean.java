/*
 * A ranking row. rank, nick_name and value come from the payload; groupTitle and the three display
 * flags have setters, so a flattened list can mark rows as group header, group footer or list
 * bottom.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 榜单一行：名次、昵称、数值；列表展开时另作分组头、分组尾与列表底行。
 */
public class LiveRankItemBean implements Serializable {
    /**
     * rank is an int, so a missing value reads as 0.
     */
    private int rank;
    private String nick_name;
    private String value;
    private String groupTitle;
    /**
     * The header, footer and bottom flags are independent booleans that all default to false; one
     * row may carry several of them.
     */
    private boolean groupHeader;
    private boolean groupFooter;
    private boolean listBottomItem;

    public int getRank() {
        return rank;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getValue() {
        return value;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public boolean isGroupHeader() {
        return groupHeader;
    }

    public void setGroupHeader(boolean groupHeader) {
        this.groupHeader = groupHeader;
    }

    public boolean isGroupFooter() {
        return groupFooter;
    }

    public void setGroupFooter(boolean groupFooter) {
        this.groupFooter = groupFooter;
    }

    public boolean isListBottomItem() {
        return listBottomItem;
    }

    public void setListBottomItem(boolean listBottomItem) {
        this.listBottomItem = listBottomItem;
    }
}
