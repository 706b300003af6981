/*
 * View contract for showing a footer's in-progress loading state.
 */
package com.welmenex.zhibo.recyclerview.swipetoloadlayout;

public interface LoadMoreView {

    void showLoading();
}
