/*
 * Two-button confirmation dialog whose views are found in the constructor, so the title, content
 * and button texts can be set before show. Clicks go to one OnDialogClickListener: confirm leaves
 * the dialog open, while cancel closes it after notifying the listener.
 */
package com.welmenex.zhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmenex.zhibo.R;

import java.util.Objects;

public class DownloadConfirmDialog extends Dialog implements View.OnClickListener {
    private Button confirmButton;
    public Button cancelButton;
    private TextView titleView;
    private TextView contentView;
    private OnDialogClickListener listener;
    public static boolean enabled = true;

    /**
     * Callback for the two buttons; a listener must be set before the first click, see onClick.
     */
    public interface OnDialogClickListener {
        void cancel();
        void confirm();
    }
    public DownloadConfirmDialog(Context context) {
        super(context, R.style.myDialogTheme);
        initViews();
    }

    /**
     * 初始化弹窗
     */
    private void initViews() {
        setContentView(R.layout.download_sure_dialog);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
    }

    public void setCancelText(CharSequence cancelText) {
        cancelButton.setText(cancelText);
    }

    public void setConfirmText(CharSequence confirmText) {
        confirmButton.setText(confirmText);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View view) {
        // Clicking with no listener set throws NullPointerException carrying this message.
        Objects.requireNonNull(listener, "not found onDialogClickListener");
        switch (view.getId()) {
            // Confirm does not dismiss, so the listener decides whether the dialog closes; cancel
            // dismisses only after the callback has run.
            case R.id.btn_confirm:
                listener.confirm();
                break;
            case R.id.btn_cancel:
                listener.cancel();
                dismiss();
                break;
                default:
        }
    }
}
