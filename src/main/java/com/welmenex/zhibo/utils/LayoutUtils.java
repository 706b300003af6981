/*
 * Fixes the height of the activity's root content view, so later window resizes do not change its
 * size.
 */
package com.welmenex.zhibo.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LayoutUtils {

    /**
     * 把内容区第一个子布局的高度固定为 height（像素），之后窗口变化（如弹出键盘）不再改变它。
     */
    public static void applyContentHeight(Activity activity, int height) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Must run after setContentView. Before that the content frame has no child, and the call
        // does nothing.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View child = content.getChildAt(0);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        params.height = height;
        child.setLayoutParams(params);
    }
}
