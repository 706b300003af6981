/*
 * Callback a loading component invokes when it wants more items loaded.
 */
package com.welmenex.zhibo.recyclerview.swipetoloadlayout;

public interface LoadMoreTrigger {

    void onLoadMore();
}
