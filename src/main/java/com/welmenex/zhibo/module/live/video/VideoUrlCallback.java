/*
 * Delivers either a resolved video URL or an integer error code.
 */
package com.welmenex.zhibo.module.live.video;

public interface VideoUrlCallback {
    void onUrl(String url);
    void onFail(int errorCode);
}
