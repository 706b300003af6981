/*
 * Reports either a bare success or an integer error code.
 */
package com.welmenex.zhibo.module.live.video;

public interface VideoResultCallback {
    void onSuccess();
    void onFail(int errorCode);
}
