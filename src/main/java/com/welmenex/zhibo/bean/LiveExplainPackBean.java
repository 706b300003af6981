package com.welmenex.zhibo.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveExplainPackBean {

    private LiveExplainTitleBean titleBean ;
    private List<LiveExplainItemBean> list;

    /**
     * 获取 list，为空时返回空列表
     * @return list
     */
    public List<LiveExplainItemBean> getList() {
        // A null list yields a new empty list on each call. Adding to that list stores nothing in
        // the bean; call setList to keep items.
        if(list==null){
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取 titleBean
     * @return titleBean
     */
    public LiveExplainTitleBean getTitleBean() {
        return titleBean;
    }

    /**
     * 设置 list
     * @param list
     */
    public void setList(List<LiveExplainItemBean> list) {
        this.list = list;
    }

    /**
     * 设置 titleBean
     * @param titleBean
     */
    public void setTitleBean(LiveExplainTitleBean titleBean) {
        this.titleBean = titleBean;
    }
}
