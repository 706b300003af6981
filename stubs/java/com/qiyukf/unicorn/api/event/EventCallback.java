// Stand-in for the Qiyu SDK's EventCallback (not served).
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
    void onProcessEventSuccess(T result);
}
