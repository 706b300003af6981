/*
 * Callbacks for a countdown: onTick gets the remaining milliseconds, and onFinish signals the end.
 */
package com.welmenex.zhibo.utils;

/**
 * 倒计时回调。
 */
public interface CountdownListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
