/*
 * An empty FrameLayout used as the float player's control layer. release detaches it from its
 * ViewGroup parent.
 */
package com.welmenex.zhibo.module.live.play.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 悬浮播放窗口的控制层；release 把它从所在窗口移除。
 */
public class TCVodControllerFloat extends FrameLayout {

    public TCVodControllerFloat(Context context) {
        super(context);
    }

    public TCVodControllerFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        // The instanceof test is also false for a null parent, so a second release after removal
        // does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
