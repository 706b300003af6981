// Stand-in for the Qiyu/NIM SDK's RequestCallbackWrapper (not served).
package com.qiyukf.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> {
    public abstract void onResult(int code, T result, Throwable exception);
}
