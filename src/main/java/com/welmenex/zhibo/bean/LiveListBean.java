package com.welmenex.zhibo.bean;

import java.util.ArrayList;

public class LiveListBean {
    /**
     * Typed as ArrayList, not List. getInfo returns null when never set.
     */
    private ArrayList<LiveListInfoBean> info;

    /**
     * 获取 info
     * @return info
     */
    public ArrayList<LiveListInfoBean> getInfo() {
        return info;
    }

    /**
     * 设置 info
     * @param info
     */
    public void setInfo(ArrayList<LiveListInfoBean> info) {
        this.info = info;
    }

}
