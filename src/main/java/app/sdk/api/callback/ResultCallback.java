/*
 * Success-or-failure callback handed to the request tasks.
 */
package app.sdk.api.callback;

/**
 * 一键登录请求的结果回调
 */
public interface ResultCallback<T> {

    void onSuccess(int code, String msg, T result);

    void onFailed(int code, String msg);
}
