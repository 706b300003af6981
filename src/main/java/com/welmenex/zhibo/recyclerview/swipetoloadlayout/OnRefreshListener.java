/*
 * Callback invoked when the user triggers a pull-to-refresh.
 */
package com.welmenex.zhibo.recyclerview.swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
