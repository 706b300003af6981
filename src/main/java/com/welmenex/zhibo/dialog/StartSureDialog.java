/*
 * Shows a confirm-or-cancel dialog with a title and body. Callers fill the views through setters
 * and attach a StartDialogListener. Confirm only notifies the listener and leaves the dialog open,
 * while cancel notifies the listener and then closes the dialog.
 */
package com.welmenex.zhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmenex.zhibo.R;

import java.util.Objects;

public class StartSureDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    public Button cancelButton;

    private StartDialogListener listener;
    public static boolean autoDismiss = true;

    public StartSureDialog(Context context) {
        super(context, R.style.myDialogTheme);
        initView();
    }

    private void initView() {
        setContentView(R.layout.start_sure_dialog);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        titleView = findViewById(R.id.title);
        // Unlike the other dialogs, the content view gets no scrolling method, so long text is cut
        // off rather than scrolled.
        contentView = findViewById(R.id.content);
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

    public void setListener(StartDialogListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before any tap; otherwise this throws NullPointerException with
        // the given message.
        Objects.requireNonNull(listener, "not found onDialogClickListener");
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Confirm does not dismiss, so the listener must close the dialog itself if it
                // should go away.
                listener.confirm();
                break;
            case R.id.btn_cancel:
                // The listener runs before dismiss, while the dialog is still showing.
                listener.cancel();
                dismiss();
                break;
        }
    }

    public interface StartDialogListener {
        void confirm();

        void cancel();
    }
}
