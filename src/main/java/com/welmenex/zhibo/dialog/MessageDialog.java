/*
 * Simple info dialog with a fixed layout whose single text line is set through setMessage.
 */
package com.welmenex.zhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmenex.zhibo.R;

/**
 * 提示信息弹窗
 *
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context, R.style.plum_nomal_dialog);
        setContentView(R.layout.plum_info_message);
    }

    public void setMessage(String message){
        TextView textView = (TextView) findViewById(R.id.jm_t);
        textView.setText(message);
        // A null or empty message hides the text view with GONE, so it takes no space.
        textView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
