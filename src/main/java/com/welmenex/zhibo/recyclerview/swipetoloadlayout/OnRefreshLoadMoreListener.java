/*
 * Single listener that receives both refresh and load-more triggers.
 */
package com.welmenex.zhibo.recyclerview.swipetoloadlayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {

    void onLoadMore();
}
