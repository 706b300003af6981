/*
 * Shows a server-described popup in one of three layouts chosen from a CommonDialogBean: a
 * full-screen image, a two-button text dialog, or a one-button text dialog. The layout is picked
 * and wired once per setupContent call, from the bean's pop_type and the size of its button list.
 * Clicks either go through the shared onClick switch or through inline listeners in the one-button
 * layout. In both text layouts a button whose action is "goto" opens that button's URL after the
 * dialog closes.
 */
package com.welmenex.zhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.glide.ImageLoader;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private CommonDialogListener listener;
    private CommonDialogBean data;
    /**
     * Stays false unless the four-argument constructor sets it; it only decides whether the
     * two-button layout shows its extra dismiss button.
     */
    private boolean showSecondButton;
    private Context context;

    public CommonDialog(Context context, CommonDialogBean data, CommonDialogListener listener) {
        super(context, R.style.myDialogTheme);
        this.data = data;
        this.listener = listener;
        this.context = context;
        // At this point showSecondButton is still false, so the content built here never shows the
        // extra dismiss button.
        setupContent();
    }

    public CommonDialog(Context context, CommonDialogBean data, boolean showSecondButton, CommonDialogListener listener) {
        this(context, data, listener);
        this.showSecondButton = showSecondButton;
        // Builds the content a second time because the delegated constructor ran setupContent
        // before the flag was assigned; setContentView replaces the earlier views, so the dismiss
        // button now follows the flag.
        setupContent();
    }

    private void setupContent() {
        // With null data no content view is set at all, and the dialog has nothing to show.
        if (data == null)
            return;
        // Only pop_type "1" gives the image popup; any other value, including null, falls through
        // to the button-count layouts.
        if (TextUtils.equals("1", data.getPop_type())) {
            setContentView(R.layout.my_common_dialog_img);
            RelativeLayout confirmButton = findViewById(R.id.rootview);
            // Sizing the root to the whole screen in pixels means a tap anywhere off the image
            // lands on the root view, and onClick cancels the dialog for it.
            confirmButton.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context)));
            confirmButton.setOnClickListener(this);
            ImageView mercontent = findViewById(R.id.my_dialog_content);
            ImageLoader.loadDataCached(context, mercontent, data.getImg());
            mercontent.setOnClickListener(this);
        } else {
            // Button index 0 drives the cancel button and index 1 drives the confirm button; a
            // list of any size other than one or two sets no layout.
            if (data.getButtons() != null && data.getButtons().size() == 2) {
                setContentView(R.layout.my_common_dialog_text);
                RelativeLayout message_dialog_all = findViewById(R.id.message_dialog_all);
                Button confirmButton = findViewById(R.id.message_dialog_btn_confirm);
                Button cancelButton = findViewById(R.id.message_dialog_btn_close);
                Button dismissButton = findViewById(R.id.message_dialog_btn_dismiss);//关闭按钮
                confirmButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                dismissButton.setOnClickListener(this);
                message_dialog_all.setOnClickListener(this);
                TextView titleView = findViewById(R.id.message_dialog_title);
                TextView contentView = findViewById(R.id.message_dialog_content);
                if (showSecondButton) {
                    dismissButton.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(data.getTitle())) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(data.getTitle());
                }

                if (!TextUtils.isEmpty(data.getContents())) {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(data.getContents());
                }

                // When a button's text is empty, the label from the layout stays.
                if (!TextUtils.isEmpty(data.getButtons().get(1).getTxt())) {
                    confirmButton.setText(data.getButtons().get(1).getTxt());
                }

                if (!TextUtils.isEmpty(data.getButtons().get(0).getTxt())) {
                    cancelButton.setText(data.getButtons().get(0).getTxt());
                }
            } else if (data.getButtons() != null && data.getButtons().size() == 1) {
                setContentView(R.layout.message_dialog);
                RelativeLayout message_dialog_all = findViewById(R.id.message_dialog_all);
                Button yesonly_Button = findViewById(R.id.message_dialog_btn_confirm);
                Button cancelButton = findViewById(R.id.message_dialog_btn_close);
                TextView titleView = findViewById(R.id.message_dialog_title);
                TextView contentView = findViewById(R.id.message_dialog_content);
                // An inline listener is used here instead of the shared onClick, because onClick's
                // confirm case reads button index 1, which a one-element list does not have; this
                // listener reads index 0.
                yesonly_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.confirm();
                        }
                        if (TextUtils.equals(data.getButtons().get(0).getAction(), "goto")) {
                            IntentHelper.openNomalUrlFromContext(context, data.getButtons().get(0).getUrl());
                        }
                    }
                });
                message_dialog_all.setOnClickListener(this);
                // In the one-button layout, close only dismisses the dialog; listener.cancel is
                // not called and no URL is opened.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
                if (!TextUtils.isEmpty(data.getTitle())) {
                    titleView.setText(data.getTitle());
                }

                if (!TextUtils.isEmpty(data.getContents())) {
                    contentView.setText(data.getContents());
                }
                if (!TextUtils.isEmpty(data.getButtons().get(0).getTxt())) {
                    yesonly_Button.setText(data.getButtons().get(0).getTxt());
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Both layouts reuse the same view ids, so one switch serves the image and two-button
        // layouts.
        switch (v.getId()) {
            case R.id.my_dialog_content:
                IntentHelper.openNomalUrlFromContext(context, data.getUrl());
                // cancel() also fires any cancel listener attached to the dialog, which dismiss()
                // does not.
                this.cancel();
                break;
            case R.id.message_dialog_btn_dismiss:
                this.dismiss();
                break;
            case R.id.rootview:
                this.cancel();
                break;
            case R.id.message_dialog_all:
                this.cancel();
                break;
            case R.id.message_dialog_btn_confirm:
                // The dialog is dismissed before the listener is told, and a URL opens only for
                // the "goto" action; any other action just closes.
                this.dismiss();
                if (listener != null) {
                    listener.confirm();
                }
                if (TextUtils.equals(data.getButtons().get(1).getAction(), "goto")) {
                    IntentHelper.openNomalUrlFromContext(context, data.getButtons().get(1).getUrl());
                }
                break;
            case R.id.message_dialog_btn_close:
                this.dismiss();
                if (listener != null) {
                    listener.cancel();
                }
                if (TextUtils.equals(data.getButtons().get(0).getAction(), "goto")) {
                    IntentHelper.openNomalUrlFromContext(context, data.getButtons().get(0).getUrl());
                }
                break;
        }
    }

    /**
     * confirm is fired by the confirm button in either text layout, and cancel only by the cancel
     * button of the two-button layout.
     */
    public interface CommonDialogListener {
        void cancel();

        void confirm();
    }
}
