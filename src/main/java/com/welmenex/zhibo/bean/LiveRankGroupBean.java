/*
 * One ranking group: a title and its rows; list is null if the payload omits it.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 榜单的一组：标题与组内各项。
 */
public class LiveRankGroupBean implements Serializable {
    private String title;
    private List<LiveRankItemBean> list;

    public String getTitle() {
        return title;
    }

    public List<LiveRankItemBean> getList() {
        return list;
    }
}
