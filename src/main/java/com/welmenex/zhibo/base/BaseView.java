package com.welmenex.zhibo.base;

/**
 * MVP 中 View 的基础接口。
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
