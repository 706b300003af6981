/*
 * Builds a two-button confirmation dialog with a title, a scrollable body, a version line and an
 * optional skip link. Callers fill the views through setters, attach a ConfirmListener, and may
 * turn off auto-dismiss for confirm. onClick routes each button tap to the listener and then
 * closes the dialog as the rules below describe.
 */
package com.welmenex.zhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmenex.zhibo.R;

import java.util.Objects;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public Button cancelButton;
    private Button confirmButton;
    private TextView titleView;
    private TextView contentView;
    private TextView versionView;
 
    private TextView skipView;

    private ConfirmListener listener;
    /**
     * Defaults to true and applies only to the confirm button; cancel always closes the dialog.
     */
    private boolean autoDismiss = true;

    public ConfirmDialog(Context context) {
        super(context,R.style.myDialogTheme);
        initView();
    }

    /**
     * The views are looked up once here in the constructor, so every setter writes straight into
     * them and can be called before or after show().
     */
    private void initView(){
        setContentView(R.layout.dialog);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        versionView = findViewById(R.id.version);

        // The skip view has no click handler until setSkipClickListener is called, and hideSkip
        // removes it from the layout with GONE.
        skipView = findViewById(R.id.dialog_skip);
    }

    public void setCancelText(CharSequence cancelText){
        cancelButton.setText(cancelText);
    }

    public void setConfirmText(CharSequence confirmText){
        confirmButton.setText(confirmText);
    }

    public void setContent(CharSequence content){
        contentView.setText(content);
    }

    public void setVersion(CharSequence version){
        versionView.setText(version);
    }

    public void setSkipText(CharSequence text) {
        skipView.setText(text);
    }

    public void hideSkip() {
        skipView.setVisibility(View.GONE);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setSkipClickListener(View.OnClickListener listener) {
        skipView.setOnClickListener(listener);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence title){
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before any button is tapped; otherwise this throws
        // NullPointerException with the given message.
        Objects.requireNonNull(listener, "not found onDialogClickListener");
        switch (v.getId()){
            case R.id.btn_confirm:
                // The listener runs while the dialog is still showing; with autoDismiss false, the
                // caller is responsible for closing it.
                listener.confirm();
                if (autoDismiss){
                    dismiss();
                }
                break;
            case R.id.btn_cancel:
                listener.cancel();
                dismiss();
                break;
        }
    }

    public interface ConfirmListener {
        void confirm();
        void cancel();
    }
}
