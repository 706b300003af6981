/*
 * RxJava subscriber for HttpResult streams. Each emitted result goes to onSuccsess. Errors are
 * first turned into a NetException by ExceptionHandler, then go to onReLogin for code 401 and to
 * onFilad for anything else.
 */
package com.welmenex.retrofit.callback;

import net.client.api.ExceptionHandler;

import com.welmenex.retrofit.exception.NetException;

import rx.Subscriber;

/**
 * V1 接口（HttpResult）的订阅者，与 ResultSubV2 同样分发：401 走 onReLogin，其他错误走 onFilad。
 */
public abstract class ResultSub<T> extends Subscriber<HttpResult<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        NetException error = ExceptionHandler.handle(e);
        if (error.code == 401) {
            onReLogin();
        } else {
            onFilad(error);
        }
    }

    @Override
    public void onNext(HttpResult<T> result) {
        onSuccsess(result);
    }

    public abstract void onSuccsess(HttpResult<T> result);

    public abstract void onFilad(NetException error);

    /**
     * Does nothing by default, so a subclass that does not override it ignores a 401.
     */
    public void onReLogin() {
    }
}
