/*
 * Explains a buyer badge: the level string picks the title and text shown. The dialog shows itself
 * as soon as it is constructed and closes through its close button.
 */
package com.welmenex.zhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welmenex.zhibo.R;

public class LiveUserLevelDialog extends Dialog implements View.OnClickListener{
    private TextView titleView;
    private TextView contentView;
    private String level;
    public LiveUserLevelDialog(Context context,  String level) {
        super(context, R.style.myDialogTheme);
        this.level = level;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.live_userlevelinfo_dialog);
        contentView = (TextView) findViewById(R.id.live_userlevel_content);
        findViewById(R.id.message_dialog_close).setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.live_userlevel_title);
        // Only "1", "2" and "3" set texts; any other level leaves the layout's own texts, and a
        // null level makes the string switch throw NullPointerException.
        switch (this.level){
            case "1":
                titleView.setText("【青木拔草机】勋章是什么？");
                contentView.setText("近期在当前直播间购买过可获得【青木拔草机】勋章");
                break;
            case "2":
                titleView.setText("【青木白富美】勋章是什么？");
                contentView.setText("近期在当前直播间购买金额大于2w可获得【青木白富美】勋章");
                break;
            case "3":
                titleView.setText("【青木代言人】勋章是什么？");
                contentView.setText("近期在当前直播间购买金额大于5w可获得【青木代言人】勋章");
                break;
                default:
                    break;
        }
        // Creating the object is enough to display it; callers need not call show().
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_dialog_close:
                dismiss();
                break;
            default:
        }
    }
}
