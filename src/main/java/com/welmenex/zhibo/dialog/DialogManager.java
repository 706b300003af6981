/*
 * Keeps one reusable MessageDialog for a context and shows it with a new message on each show
 * call. The first call creates the dialog and, if a BackListener was given, hooks back-key presses
 * to it. Later calls hide the current dialog before showing it again with the new text.
 * dismissSafely closes the dialog only while the owning activity is still alive.
 */
package com.welmenex.zhibo.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogManager {

    private MessageDialog dialog;
    /**
     * False by default and read at every show, so a setCancelable call takes effect from the next
     * show onward.
     */
    private boolean cancelable;
    private BackListener keyListener;
    private Context context;

    public DialogManager(Context context,BackListener keyListener){
        this.context = context;
        this.keyListener = keyListener;
    }

    public DialogManager(Context context){
        this.context = context;
    }

    public static DialogManager create(Context context){
        return new DialogManager(context);
    }

    public static DialogManager create(Context context,BackListener onBackListener){
        return new DialogManager(context,onBackListener);
    }

    public void dismissSafely() {
        // The context is cast to Activity here, so it must be one; when the activity is finishing,
        // nothing is dismissed.
        if (null == context || ((Activity)context).isFinishing()) {
            return;
        }

        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable){
        this.cancelable = cancelable;
    }

    public void show(String message){
        if (dialog == null){
            dialog = new MessageDialog(context);
            if (keyListener != null){
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the first down event of a back press reaches the listener; key
                        // repeats and the up event are ignored.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                                && event.getRepeatCount() == 0) {
                            keyListener.onBack();
                        }
                        // Returning false leaves the back key to the dialog's own handling, so it
                        // still closes the dialog when cancelable is true.
                        return false;
                    }
                });
            }
        }else {
            // On reuse, the dialog that is showing is hidden first and then shown again below with
            // the new message.
            dismissSafely();
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public interface BackListener{
        void onBack();
    }
}
