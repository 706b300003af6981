/*
 * Window setting used while swiping back.
 */
package com.welmenex.zhibo.view.swipe;

import android.app.Activity;
import android.os.Build;

/**
 * 右滑关闭用到的窗口设置。
 */
public final class SwipeBackUtils {

    private SwipeBackUtils() {
    }

    /** 窗口转为半透明，滑动时露出下面的页面 */
    public static void makeTranslucent(Activity activity) {
        // Activity.setTranslucent exists only from API 30, so older versions leave the window as
        // it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
