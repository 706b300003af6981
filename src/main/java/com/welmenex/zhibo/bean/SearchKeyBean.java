/*
 * Holds one key string and a key_all list of strings. The list getter returns the stored list
 * itself.
 */
package com.welmenex.zhibo.bean;

import java.util.List;

public class SearchKeyBean {

    private String key;
    private List<String> key_all;

    public String getKey() {
        return key;
    }

    public List<String> getKey_all() {
        return key_all;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKey_all(List<String> key_all) {
        this.key_all = key_all;
    }
}
