/*
 * Holds search word data: self and hot word lists, a keyword list of SearchHotBean entries and a
 * key string, all null until set.
 */
package com.welmenex.zhibo.bean.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热词
 */
public class SearchWordBean {
    private List<String> self;
    private List<String> hot;
    /**
     * Declared as ArrayList rather than List, so its getter and setter use that concrete type.
     */
    private ArrayList<SearchHotBean> keywords;
    private String key;


    public List<String> getHot() {
        return hot;
    }

    public String getKey() {
        return key;
    }


    public ArrayList<SearchHotBean> getKeywords() {
        return keywords;
    }

    public List<String> getSelf() {
        return self;
    }

    public void setHot(List<String> hot) {
        this.hot = hot;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public void setKeywords(ArrayList<SearchHotBean> keywords) {
        this.keywords = keywords;
    }

    public void setSelf(List<String> self) {
        this.self = self;
    }


}
