/*
 * Locks an activity's requested orientation to portrait; setupWindow just forwards to initWindow,
 * so both have the same effect.
 */
package com.welmenex.zhibo.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * 页面窗口的初始设置，在 super.onCreate 之前调用。
 */
public class WindowUtils {

    /**
     * 固定竖屏。
     */
    public static void initWindow(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setupWindow(Activity activity) {
        initWindow(activity);
    }
}
