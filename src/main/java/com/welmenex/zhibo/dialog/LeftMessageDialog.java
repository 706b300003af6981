/*
 * Shows a one-button message dialog whose body is rendered from HTML. The title and content are
 * fixed at construction, and the dialog shows itself as soon as it is built; its single button
 * only dismisses it.
 */
package com.welmenex.zhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmenex.zhibo.R;

public class LeftMessageDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;

    private String title;
    private String content;

    public LeftMessageDialog(Context context, String title, String content) {
        super(context, R.style.myDialogTheme);
        this.title = title;
        this.content = content;
        initView();
    }

    private void initView() {
        setContentView(R.layout.message_dialog_left);
        confirmButton = (Button) findViewById(R.id.message_dialog_btn_confirm);
        confirmButton.setOnClickListener(this);
        titleView = findViewById(R.id.message_dialog_title);
        contentView = findViewById(R.id.message_dialog_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            // The content is parsed as HTML, so markup renders as styled text, while the title is
            // set as plain text.
            contentView.setText(Html.fromHtml(content));
        }
        // Construction ends by showing the dialog, so callers do not call show() themselves.
        this.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_dialog_btn_confirm) {
            this.dismiss();
        }
    }
}
