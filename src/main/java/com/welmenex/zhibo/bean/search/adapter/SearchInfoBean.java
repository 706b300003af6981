/*
 * Bundles what a search result list needs: a Context, a list of ProductInfoBean entries, and vfm,
 * sid and type strings. All are set by the constructor through its setters with no checks.
 */
package com.welmenex.zhibo.bean.search.adapter;

import android.content.Context;

import com.welmenex.zhibo.bean.ProductInfoBean;

import java.util.List;

public class SearchInfoBean {

    private Context context;
    private List<ProductInfoBean> data;
    private String vfm;
    private String sid;
    private String type;


    /**
     * Arguments come in the order context, data, vfm, sid, type; vfm and sid are both strings, so
     * passing them swapped still compiles.
     */
    public SearchInfoBean(Context context, List<ProductInfoBean> data, String vfm, String sid, String type) {
        setContext(context);
        setData(data);
        setVfm(vfm);
        setSid(sid);
        setType(type);
    }


    public Context getContext() {
        return context;
    }

    public List<ProductInfoBean> getData() {
        return data;
    }

    public String getSid() {
        return sid;
    }

    public String getType() {
        return type;
    }

    public String getVfm() {
        return vfm;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<ProductInfoBean> data) {
        this.data = data;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVfm(String vfm) {
        this.vfm = vfm;
    }
}
