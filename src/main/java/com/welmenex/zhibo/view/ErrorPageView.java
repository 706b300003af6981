/*
 * FrameLayout that inflates an error layout into itself and shows a message with an optional
 * action button. show sets the message, button text and click action. showWithReload supplies a
 * fixed reload label, showMessageOnly hides the button, and hide removes the whole view. Settings
 * carry over between calls: an empty argument or a null listener leaves the earlier value in
 * place.
 */
package com.welmenex.zhibo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.event.ClickListenerWrapper;

import rx.functions.Action0;

public final class ErrorPageView extends FrameLayout {

    private final TextView messageView;
    private final Button reloadButton;

    public ErrorPageView(@NonNull Context context) {
        this(context, null);
    }

    public ErrorPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the inflated root its child. The layout must contain
        // tv_message and btn_reload, otherwise findViewById returns null.
        LayoutInflater.from(context).inflate(R.layout.layout_error_page, this, true);
        messageView = findViewById(R.id.tv_message);
        reloadButton = findViewById(R.id.btn_reload);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show(String message, String buttonText, final Action0 actionListener) {
        setVisibility(VISIBLE);
        reloadButton.setVisibility(VISIBLE);
        // An empty or null message keeps whatever text was shown before.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            reloadButton.setText(buttonText);
        }
        // With a null listener the button keeps any earlier listener, so a reused view can still
        // run the previous action.
        if (null != actionListener) {
            reloadButton.setOnClickListener(new ClickListenerWrapper(v -> actionListener.call()));
        }
    }

    public void showWithReload(String message, final Action0 reloadListener) {
        show(message, "重新加载", reloadListener);
    }


    /**
     * Only the button is hidden, and any click listener set earlier stays attached.
     */
    public void showMessageOnly(String message) {
        setVisibility(VISIBLE);
        reloadButton.setVisibility(GONE);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }


}
