/*
 * Shows a title-and-message permission notice that has no buttons. It overrides show, dismiss and
 * cancel so that any exception from the platform call is logged and swallowed instead of
 * propagating. For example, showing the dialog over an activity whose window is gone logs the
 * error rather than crashing.
 */
package com.welmenex.zhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.logs.LogUtils;

public class PermissionDialog extends Dialog {
    private final String title;
    private final String message;

    public PermissionDialog(Context context, String title, String message) {
        super(context, R.style.myDialogTheme);
        this.title = title;
        this.message = message;
        initView();
    }

    private void initView() {
        setContentView(R.layout.permission_dialog);
        TextView titleView = findViewById(R.id.message_dialog_title);
        TextView contentView = findViewById(R.id.message_dialog_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // An empty title or message leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }
    }

    @Override
    public void cancel() {
        // Every exception from the platform call is caught and logged, so callers never see a
        // failure from cancel.
        try {
            super.cancel();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void show() {
        // If the platform refuses to attach the window, the exception is logged and the dialog
        // simply does not appear.
        try {
            super.show();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public interface PermissionDialogListener {
        void onConfirm();
    }
}
