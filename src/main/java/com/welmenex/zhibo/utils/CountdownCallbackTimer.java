/*
 * A CountDownTimer that passes each tick, with the milliseconds remaining, and the final finish on
 * to the listener given at construction, so callers get progress without subclassing.
 */
package com.welmenex.zhibo.utils;

import android.os.CountDownTimer;

/**
 * 返回进度的倒计时
 */

public class CountdownCallbackTimer extends CountDownTimer {
    CountdownListener callback;

    public CountdownCallbackTimer(long millisUntilFinished, long countDownInterval, CountdownListener listener) {
        super(millisUntilFinished, countDownInterval);
        callback = listener;
    }

    @Override
    public void onFinish() {
        callback.onFinish();

    }

    @Override
    public void onTick(long millisUntilFinished) {
        callback.onTick(millisUntilFinished);
    }
}
