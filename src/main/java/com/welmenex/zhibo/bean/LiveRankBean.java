/*
 * Ranking payload: today and month lists of groups, and my for the anchor's own ranks; any part
 * missing from the payload stays null after deserialization.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主播排行榜：今日榜、月榜（分组）与主播自己的名次。
 */
public class LiveRankBean implements Serializable {
    private List<LiveRankGroupBean> today;
    private List<LiveRankGroupBean> month;
    private LiveMineRankBean my;

    public List<LiveRankGroupBean> getToday() {
        return today;
    }

    public List<LiveRankGroupBean> getMonth() {
        return month;
    }

    public LiveMineRankBean getMy() {
        return my;
    }
}
