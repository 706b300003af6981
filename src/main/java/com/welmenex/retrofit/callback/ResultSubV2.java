/*
 * Adapts an RxJava subscriber to HttpResultV2 responses. Each emitted result goes unchanged to
 * onSuccsess. Errors are converted by ExceptionHandler into a NetException for onFilad, except
 * code 401, which calls onReLogin instead.
 */
package com.welmenex.retrofit.callback;

import net.client.api.ExceptionHandler;

import com.welmenex.retrofit.exception.NetException;

import rx.Subscriber;

public abstract class ResultSubV2<T> extends Subscriber<HttpResultV2<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (ExceptionHandler.handle(e).code == 401){
            onReLogin();
        }else {
            onFilad(ExceptionHandler.handle(e));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(HttpResultV2<T> tHttpResultV2) {
        onSuccsess(tHttpResultV2);
    }


    public abstract void onSuccsess(HttpResultV2<T> tHttpResultV2);

    public abstract void onFilad(NetException error);

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onReLogin(){

    };

}
