/*
 * Progress dialog with its own style. On creation it uses either a layout with a text line filled
 * from tips or a layout holding only the circular bar, depending on the flag given to the
 * constructor.
 */
package com.welmenex.zhibo.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welmenex.zhibo.R;

public class BaseProgressDialog extends ProgressDialog {

    /**
     * Read only in onCreate, which runs on the first show, so setTips must come before that; later
     * changes do not update the text.
     */
    private String tips;
    private boolean isOnlyCircleBar = false;

    public BaseProgressDialog(Context context) {
        super(context, R.style.base_progress_dialog);
    }

    public BaseProgressDialog(Context context, boolean isOnlyCircleBar){
       super(context, R.style.base_progress_dialog);
        this.isOnlyCircleBar = isOnlyCircleBar;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In circle-bar-only mode the tips text is not used at all.
        if(!isOnlyCircleBar) {
            setContentView(R.layout.progress_base_dialog);
            TextView tips = (TextView) findViewById(R.id.tips);
            tips.setText(getTips());
        }else{
            setContentView(R.layout.progress_base_dialog_only_circlebar);
        }

    }
}
