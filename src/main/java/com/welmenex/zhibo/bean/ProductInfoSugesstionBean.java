/*
 * Carries sid and vfm strings with an ArrayList of ProductInfoBean models. getModels returns the
 * stored list itself, so changes made through it show up in this bean.
 */
package com.welmenex.zhibo.bean;

import java.util.ArrayList;

public class ProductInfoSugesstionBean {

    private String sid;
    private String vfm;
    private ArrayList<ProductInfoBean> models;

    public ArrayList<ProductInfoBean> getModels() {
        return models;
    }

    public String getSid() {
        return sid;
    }

    public String getVfm() {
        return vfm;
    }

    public void setModels(ArrayList<ProductInfoBean> models) {
        this.models = models;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setVfm(String vfm) {
        this.vfm = vfm;
    }
}
