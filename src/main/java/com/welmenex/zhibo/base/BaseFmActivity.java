/*
 * Activity base for fragment hosts. isSwipeBackEnabled returns false unless a subclass overrides
 * it.
 */
package com.welmenex.zhibo.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 承载 Fragment 的页面基类。
 */
public class BaseFmActivity extends AppCompatActivity {

    /**
     * 是否开启右滑返回，默认关闭，需要的页面覆写返回 true。
     */
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
