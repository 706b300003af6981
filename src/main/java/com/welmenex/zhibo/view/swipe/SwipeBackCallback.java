/*
 * Contract for screens that expose a SwipeBackLayout, toggle its gesture and finish by swipe.
 */
package com.welmenex.zhibo.view.swipe;

/**
 * 支持右滑关闭的页面。
 */
public interface SwipeBackCallback {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeGestureEnabled(boolean enabled);

    /** 滑动关闭当前页 */
    void finishSwipeBack();
}
