package com.welmenex.zhibo.bean;

import java.util.List;

/**
 * total and list have no default and are null until set. getList returns the stored list, not a
 * copy.
 */
public class LiveExplainDataBean {
    /**
     * Defaults to "0", so the getter returns null only after an explicit null is set.
     */
    private String selectStatus = "0";//筛选条件
    private List<LiveExplainTitleBean> total;
    private List<LiveExplainItemBean> list;

    /**
     * 获取 list
     * @return list
     */
    public List<LiveExplainItemBean> getList() {
        return list;
    }

    /**
     * 获取 selectStatus
     * @return selectStatus
     */
    public String getSelectStatus() {
        return selectStatus;
    }

    /**
     * 获取 total
     * @return total
     */
    public List<LiveExplainTitleBean> getTotal() {
        return total;
    }

    /**
     * 设置 list
     * @param list
     */
    public void setList(List<LiveExplainItemBean> list) {
        this.list = list;
    }

    /**
     * 设置 selectStatus
     * @param selectStatus
     */
    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    /**
     * 设置 total
     * @param total
     */
    public void setTotal(List<LiveExplainTitleBean> total) {
        this.total = total;
    }
}
