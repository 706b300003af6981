/*
 * Loading dialog for H5 pages. show(message) updates the text first, then shows the dialog only if
 * it is not already showing and the host Activity is neither finishing nor destroyed.
 * dismissSafely dismisses only a dialog that is showing, and swallows the IllegalArgumentException
 * raised when the window is already detached.
 */
package com.welmenex.zhibo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmenex.zhibo.R;

/**
 * H5 页面的加载框：转圈加一行可选文字；页面已关闭时不显示也不报错。
 */
public class X5Dialog extends Dialog {

    private final TextView messageView;

    private X5Dialog(Context context) {
        super(context, R.style.x5_loading_dialog);
        setContentView(R.layout.x5_loading_dialog);
        messageView = findViewById(R.id.x5_dialog_message);
    }

    public static X5Dialog create(Context context) {
        return new X5Dialog(context);
    }

    /** 显示加载框，message 为空时只显示转圈 */
    public void show(String message) {
        // Text and visibility are set before the early return, so calling show again on a visible
        // dialog just swaps its message; a null or empty message hides the text row.
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (isShowing() || !isHostAlive()) {
            return;
        }
        show();
    }

    /** 正在显示时关闭，宿主已销毁时不做处理 */
    public void dismissSafely() {
        if (!isShowing()) {
            return;
        }
        try {
            dismiss();
        } catch (IllegalArgumentException e) {
            // 窗口已随页面移除
        }
    }

    private boolean isHostAlive() {
        Context context = getContext();
        // Dialog.getContext returns a wrapper around the given context, so the loop unwraps
        // ContextWrapper layers until it reaches an Activity or runs out of wrappers.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // When no Activity is found, for example with an application context, the host counts as
        // alive.
        return !(context instanceof Activity)
                || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed());
    }
}
