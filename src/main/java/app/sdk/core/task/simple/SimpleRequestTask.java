/*
 * Same forwarding as AuthRequestTask. start passes the mode and the stored timeout to
 * SDKManager.request, and submitCode passes token and phone to SDKManager.submit. Both report
 * through the one callback given at construction.
 */
package app.sdk.core.task.simple;

import android.content.Context;

import app.sdk.api.callback.ResultCallback;

import com.sdk.base.module.manager.SDKManager;

/**
 * 直连方式的请求任务：模式0取号，模式1取授权码；submitCode 提交授权码（可带手机号）校验
 */
public class SimpleRequestTask<T> {

    private final Context context;
    private final int timeOut;
    private final ResultCallback<T> callback;

    public SimpleRequestTask(Context context, int timeOut, ResultCallback<T> callback) {
        this.context = context;
        this.timeOut = timeOut;
        this.callback = callback;
    }

    public void start(int mode) {
        SDKManager.request(mode, timeOut, callback);
    }

    public void submitCode(String token, String phone) {
        SDKManager.submit(token, phone, callback);
    }
}
