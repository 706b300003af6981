/*
 * View contract for a header that enters its refreshing state.
 */
package com.welmenex.zhibo.recyclerview.swipetoloadlayout;

public interface RefreshView {
    void onRefresh();
}
