/*
 * Generic response envelope with a success flag and a typed data payload; ResultSub passes it
 * whole to onSuccsess.
 */
package com.welmenex.retrofit.callback;

/**
 * V1 接口返回体：success 标记加数据，对应 ResultSub。
 */
public class HttpResult<T> {

    private boolean success;

    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
