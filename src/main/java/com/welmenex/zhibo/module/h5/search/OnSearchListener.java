/*
 * Callback pair for text edits and for submitted search queries.
 */
package com.welmenex.zhibo.module.h5.search;

public interface OnSearchListener {
    void onTextChange(String newText);

    void onSearch(String query);
}
