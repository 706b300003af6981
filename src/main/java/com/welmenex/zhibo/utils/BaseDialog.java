/*
 * Places a dialog's window at the bottom of the screen with a given or full-screen width.
 * initWindow reads the screen size from the WindowManager passed in, and copies the owner's
 * fullscreen flag. It must run after the dialog window exists, since a null window makes it return
 * without change. setupWindow is the same call under another name.
 */
package com.welmenex.zhibo.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * 贴底弹窗的基类：initWindow 把弹窗窗口铺满屏宽并贴在底部；宿主窗口全屏时弹窗也全屏，
 * 避免弹出时状态栏重新出现。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param windowManager 宿主的 WindowManager，用于取屏幕尺寸
     * @param ownerWindow   宿主窗口
     * @param width         弹窗宽度（像素），null 为屏宽
     * @param height        弹窗高度（像素），null 为自适应内容
     */
    public void initWindow(WindowManager windowManager, @Nullable Window ownerWindow,
                           @Nullable Integer width, @Nullable Integer height) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // windowManager must not be null, because the screen metrics are read from its default
        // display.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Only the fullscreen bit of the owner's flags is tested, and only adding the flag is
        // done. Nothing here clears it.
        if (ownerWindow != null
                && (ownerWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // A null width gives the screen width, for example 1080 on a 1080px-wide display.
        attributes.width = width != null ? width : metrics.widthPixels;
        attributes.height = height != null ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are set back on the window.
        window.setAttributes(attributes);
    }

    /**
     * Forwards all four arguments unchanged to initWindow.
     */
    public void setupWindow(WindowManager windowManager, @Nullable Window ownerWindow,
                            @Nullable Integer width, @Nullable Integer height) {
        initWindow(windowManager, ownerWindow, width, height);
    }
}
