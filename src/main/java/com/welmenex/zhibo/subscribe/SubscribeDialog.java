/*
 * Implements a confirm/cancel dialog that can only be built through its nested Builder, which
 * collects title, content, button texts and a listener and applies them in buildDialog. Either
 * button first calls the matching listener method, if one is set, and then dismisses the dialog.
 * An empty title hides the title view, and an empty cancel text hides the cancel button and
 * restyles confirm as a single button. Each build also writes the requested cancelable flag into a
 * static field shared across all instances.
 */
package com.welmenex.zhibo.subscribe;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmenex.zhibo.R;

public class SubscribeDialog extends Dialog implements View.OnClickListener {
    public TextView titleView;
    private Button confirmButton;
    /**
     * Static, so it holds the flag of the most recently built dialog rather than a per-dialog
     * value.
     */
    public static boolean cancelable = true;
    private Button cancelButton;
    private TextView contentView;
    private ConfirmListener listener;

    /**
     * Private, so callers must use the Builder; views are looked up here, so the setters below are
     * usable right after construction.
     */
    private SubscribeDialog(Context context) {
        super(context, R.style.myDialogTheme);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.subscribe_dialog);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
    }

    private void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

    private void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
    }

    /**
     * With cancel gone, confirm gets a background drawable for a lone button.
     */
    private void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
        confirmButton.setBackgroundResource(R.drawable.dialog_sub_btn_signle_openbg);
    }

    private void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    private void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, and dismiss happens whether or not a listener is set.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
                break;
            case R.id.btn_confirm:
                if (listener != null) {
                    listener.confirm();
                }
                dismiss();
                break;
        }
    }


    public interface ConfirmListener {
        void confirm();

        void cancel();
    }


    public static class Builder {
        private String title;
        private CharSequence content;
        private Context context;
        private ConfirmListener listener;
        private String confirmText;
        private String cancelText;

        public Builder(Context context) {
            this.context = context;
        }

        public SubscribeDialog create() {
            return buildDialog(true);
        }

        public SubscribeDialog createWithCancelable(boolean cancelable) {
            return buildDialog(cancelable);
        }

        /**
         * Applies texts first, then visibility. A null or empty title hides the title view, and a
         * null or empty cancel text hides the cancel button.
         */
        public SubscribeDialog buildDialog(boolean cancelable) {
            SubscribeDialog dialog = new SubscribeDialog(context);
            dialog.setTitleText(title);
            dialog.setContentText(content);
            dialog.setConfirmText(confirmText);
            dialog.setCancelText(cancelText);
            if (TextUtils.isEmpty(title)) {
                dialog.titleView.setVisibility(View.GONE);
            }else{
                dialog.titleView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(cancelText)) {
                dialog.hideCancelButton();
            }
            // Overwrites the static flag for every dialog, including ones built earlier.
            SubscribeDialog.cancelable = cancelable;
            // setCancelable is called only to turn cancelling off; when cancelable is true the
            // Dialog default stays. Outside-touch cancelling always follows the flag.
            if (!cancelable) {
                dialog.setCancelable(cancelable);
            }
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.listener = listener;
            return dialog;
        }


        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }


        public Builder setListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }


}
