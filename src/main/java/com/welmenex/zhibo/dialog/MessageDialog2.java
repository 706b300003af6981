/*
 * Asks the user to turn on message notifications and shows the outcome of that request. Confirm
 * hands control to the caller through MessageDialogListener without closing the dialog. The caller
 * then reports the result through setOpened, which either closes the dialog with a success toast
 * or relabels the confirm button.
 */
package com.welmenex.zhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.ToastUtils;

public class MessageDialog2 extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button closeButton;

    private MessageDialogListener listener;
    private boolean opened = false;
    public static boolean notifyEnabled = false;
    private String title;
    private String content;

    public MessageDialog2(Context context, String title, String content) {
        super(context, R.style.myDialogTheme);
        this.title = title;
        this.content = content;
        initView();
    }

    private void initView() {
        setContentView(R.layout.message_dialog);
        confirmButton =   findViewById(R.id.message_dialog_btn_confirm);
        closeButton =   findViewById(R.id.message_dialog_btn_close);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // This is the confirm button's starting label, and setOpened(false) replaces it later.
        confirmButton.setText("去开启");
        titleView = findViewById(R.id.message_dialog_title);
        contentView = findViewById(R.id.message_dialog_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    /**
     * Passing true closes the dialog and shows a success toast; passing false keeps it open and
     * only changes the confirm label.
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
        if (opened) {
            dismiss();
            ToastUtils.showToast("开启消息通知成功");
        }else{
            confirmButton.setText("开启");
        }
    }

    public void setListener(MessageDialogListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_dialog_btn_close:
                dismiss();
                break;
            case R.id.message_dialog_btn_confirm:
                // Once opened is true, confirm does nothing, so the listener cannot be triggered
                // again.
                if (opened)
                    return;
                if (listener != null) {
                    // The dialog stays open; the caller is expected to report the result back
                    // through setOpened.
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface MessageDialogListener {
        void onConfirm();
    }
}
