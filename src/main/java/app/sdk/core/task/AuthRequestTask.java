/*
 * Thin wrapper that keeps a timeout and a callback and forwards them to SDKManager. run starts a
 * request in the given mode. Both submit methods send a token, with or without a phone number, and
 * report to the same callback.
 */
package app.sdk.core.task;

import android.content.Context;

import app.sdk.api.callback.ResultCallback;

import com.sdk.base.module.manager.SDKManager;

/**
 * 向运营商取号（模式0）或取授权码（模式1），以及提交授权码校验
 */
public class AuthRequestTask<T> {

    private final Context context;
    private final int timeOut;
    private final ResultCallback<T> callback;

    public AuthRequestTask(Context context, int timeOut, ResultCallback<T> callback) {
        this.context = context;
        this.timeOut = timeOut;
        this.callback = callback;
    }

    public void run(int mode) {
        SDKManager.request(mode, timeOut, callback);
    }

    public void submitToken(String token) {
        SDKManager.submit(token, null, callback);
    }

    public void submitTokenWithPhone(String token, String phone) {
        SDKManager.submit(token, phone, callback);
    }
}
