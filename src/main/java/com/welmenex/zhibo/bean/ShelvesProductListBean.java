/*
 * Holds a list of ShelvesProductBean items with a count. The count is a separate String, not
 * derived from the list's size, so the two can differ.
 */
package com.welmenex.zhibo.bean;

import java.util.ArrayList;

public class ShelvesProductListBean {

    private String count;
    private ArrayList<ShelvesProductBean> list;

    public String getCount() {
        return count;
    }

    public ArrayList<ShelvesProductBean> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(ArrayList<ShelvesProductBean> list) {
        this.list = list;
    }
}
