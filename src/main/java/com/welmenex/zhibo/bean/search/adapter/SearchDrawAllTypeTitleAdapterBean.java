/*
 * Bundles an Android Context, a list of SearchStateTitleBean entries and an int drawPosi, all set
 * by the constructor through the setters with no checks.
 */
package com.welmenex.zhibo.bean.search.adapter;

import android.content.Context;

import com.welmenex.zhibo.bean.search.SearchStateTitleBean;

import java.util.List;

public class SearchDrawAllTypeTitleAdapterBean {

    /**
     * Keeps a strong reference to the Context for as long as this bean is reachable.
     */
    private Context context;
    private List<SearchStateTitleBean> data;
    private int drawPosi;

    public SearchDrawAllTypeTitleAdapterBean(Context context, List<SearchStateTitleBean> data, int drawPosi) {
        setContext(context);
        setData(data);
        setDrawPosi(drawPosi);
    }


    public Context getContext() {
        return context;
    }

    public List<SearchStateTitleBean> getData() {
        return data;
    }

    public int getDrawPosi() {
        return drawPosi;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<SearchStateTitleBean> data) {
        this.data = data;
    }

    public void setDrawPosi(int drawPosi) {
        this.drawPosi = drawPosi;
    }

}
