/*
 * Wraps a list of words given to the constructor. There is no setter, and getWords returns that
 * same list.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;
import java.util.List;

public class SearchWordHotBean implements Serializable {

    private List<String> words;

    public SearchWordHotBean(List<String> words) {
        this.words = words;
    }

    public List<String> getWords() {
        return words;
    }

}
