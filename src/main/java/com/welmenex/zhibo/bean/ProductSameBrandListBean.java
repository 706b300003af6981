/*
 * Carries sid and vfm strings with an ArrayList of ProductInfoBean models. The fields are
 * package-private, so classes in this package can read or replace them without going through the
 * accessors.
 */
package com.welmenex.zhibo.bean;

import java.util.ArrayList;

public class ProductSameBrandListBean {

    String sid;
    String vfm;
    ArrayList<ProductInfoBean> models;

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
