/*
 * Shows a live-stream banner image with a visible five-second countdown that dismisses the dialog
 * when it runs out. A Timer ticks on a background thread and decrements remainingSeconds. Each
 * tick posts the current value to a Handler, which writes it into the countdown label. The close
 * icon stops the timer and closes the dialog early.
 */
package com.welmenex.zhibo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.LiveMessageContentData;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class LiveBannerDialog extends Dialog implements View.OnClickListener {
    private TextView countdownView;
    /**
     * Counts down from 5 and is changed only by CountdownTask on the timer thread.
     */
    private int remainingSeconds = 5;
    private Timer timer = new Timer();
    private CountdownHandler handler;
    private LiveMessageContentData messageData;
    private Activity activity;

    public LiveBannerDialog(Activity activity, LiveMessageContentData messageData) {
        super(activity, R.style.myDialogTheme);
        this.handler = new CountdownHandler(this);
        this.messageData = messageData;
        this.activity = activity;
        initView();
    }

    private void initView() {
        setContentView(R.layout.live_banner_dialog_layout);
        LinearLayout mRootView = findViewById(R.id.rootview);
        ImageView closeIcon = findViewById(R.id.live_banner_dialog_close);
        ImageView image = findViewById(R.id.live_banner_dialog_image);
        countdownView = findViewById(R.id.live_banner_dialog_time);
        closeIcon.setOnClickListener(this);
        mRootView.setOnClickListener(this);

        // With no message data, or with an activity that is already finishing, the timer is
        // cancelled and the dialog is never shown.
        if (messageData == null){
            timer.cancel();
            return;
        }
        ImageLoader.loadDataCached(activity, image, messageData.getBannerUrl());

        if (activity.isFinishing()) {
            timer.cancel();
            return;
        }
        show();
        // The first tick runs at once: the label reads 5, 4, 3, 2, 1 at 0 to 4 seconds, and at 5
        // seconds the count is 0, so the task cancels the timer and dismisses the dialog.
        timer.schedule(new CountdownTask(),0,1000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_banner_dialog_close){
            // The timer is cancelled first so that no later tick calls dismiss again.
            timer.cancel();
            this.dismiss();
        }
    }

    // Shows the remaining seconds on the UI thread
    private class CountdownHandler extends Handler {
        private WeakReference<LiveBannerDialog> dialogRef;

        public CountdownHandler(LiveBannerDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveBannerDialog dialog = dialogRef.get();
            if (dialog != null) {
                // The message's what field carries the seconds left, turned into text for the
                // label.
                dialog.countdownView.setText(msg.what+"");
            }
        }
    }

    // Ticks once per second and dismisses the dialog when the countdown reaches zero
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            if (remainingSeconds == 0) {
                timer.cancel();
                dismiss();
            } else {
                if (handler != null){
                    handler.sendEmptyMessage(remainingSeconds);
                }
                remainingSeconds--;
            }
        }
    }
}
