package com.welmenex.zhibo.bean;

/**
 * Carries only a callback name. The field is package-private, so same-package code can read it
 * directly.
 */
public class JsWxBind {
    String call_back_func;

    /**
     * 获取 call_back_func
     *
     * @return call_back_func
     */
    public String getCall_back_func() {
        return call_back_func;
    }

    /**
     * 设置 call_back_func
     *
     * @param call_back_func
     */
    public void setCall_back_func(String call_back_func) {
        this.call_back_func = call_back_func;
    }
}
