/*
 * The anchor's own ranking: today and month groups plus today_rank and month_rank as strings. All
 * fields are read-only and filled by deserialization; absent lists stay null, so readers must
 * check them before iterating.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主播自己的榜单：今日、本月的名次与所在分组。
 */
public class LiveMineRankBean implements Serializable {
    private List<LiveRankGroupBean> today;
    private List<LiveRankGroupBean> month;
    private String today_rank;
    private String month_rank;

    public List<LiveRankGroupBean> getToday() {
        return today;
    }

    public List<LiveRankGroupBean> getMonth() {
        return month;
    }

    public String getToday_rank() {
        return today_rank;
    }

    public String getMonth_rank() {
        return month_rank;
    }
}
