package com.welmenex.zhibo.bean;

/**
 * success is a string, so compare it to "1" or "0" with equals. Both fields are package-private
 * and null until set.
 */
public class JsWxShare {
    String call_back_func;
    //结果 1成功 0失败
    String success;


    /**
     * 获取 call_back_func
     *
     * @return call_back_func
     */
    public String getCall_back_func() {
        return call_back_func;
    }

    /**
     * 获取 success
     *
     * @return success
     */
    public String getSuccess() {
        return success;
    }

    /**
     * 设置 call_back_func
     *
     * @param call_back_func
     */
    public void setCall_back_func(String call_back_func) {
        this.call_back_func = call_back_func;
    }

    /**
     * 设置 success
     *
     * @param success
     */
    public void setSuccess(String success) {
        this.success = success;
    }
}
