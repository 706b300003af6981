/*
 * Drops clicks that come within INTERVAL of the last accepted one.
 */
package com.welmenex.zhibo.utils.event;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：包装一个点击监听，距上一次被接受的点击不足 1000ms 的点击被忽略
 * （被忽略的点击不顺延时间窗，与 AppHelper.isRapidClick 同一规则）。
 */
public class ClickListenerWrapper implements View.OnClickListener {

    static final long INTERVAL = 1000;

    private final View.OnClickListener listener;
    /**
     * Starting at -INTERVAL lets the first click through even while elapsedRealtime is still below
     * 1000.
     */
    private long lastClickTime = -INTERVAL;

    public ClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Example: accepted at 5000 ms, a click at 5800 is dropped without moving the window, and
        // one at 6000 passes since 1000 is not less than INTERVAL.
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
