/*
 * Callback that receives the loaded list of search state title beans in one call.
 */
package com.welmenex.zhibo.utils.handler.callback;

import com.welmenex.zhibo.bean.search.SearchStateTitleBean;

import java.util.List;

public interface SearchStateListener {
    void onSearchStatesLoaded(List<SearchStateTitleBean> searchStateTitleBeans);
}
