/*
 * An overlay that shows an icon and a progress bar, stays hidden until showAndAutoHide is called,
 * and then hides itself after a delay. Each call makes it visible and restarts the one pending
 * hide task. Repeated calls within the delay therefore keep it on screen until hideDelay
 * milliseconds after the last call. The icon and the progress value are set directly and do not
 * depend on visibility.
 */
package com.welmenex.zhibo.module.live.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welmenex.zhibo.R;

/**
 * 音量/亮度
 */
public class TCVolumeBrightnessProgressLayout extends RelativeLayout {

    /**
     * Posted on this view's own handler, so it runs on the UI thread.
     */
    private class HideTask implements Runnable {
        @Override
        public void run() {
            TCVolumeBrightnessProgressLayout.this.setVisibility(GONE);
        }
    }

    private static final String  TAG = "SuperPlayerProgressLayout";
    private ImageView            icon;
    private ProgressBar          progressBar;
    private HideTask             hideTask;
    private int                  hideDelay = 1000;

    public TCVolumeBrightnessProgressLayout(Context context) {
        super(context);
        initView(context);
    }

    public TCVolumeBrightnessProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_volume_brightness_progress_layout, this);
        icon = findViewById(R.id.iv_center);
        progressBar = findViewById(R.id.progress_pb_bar);
        hideTask = new HideTask();
        setVisibility(GONE);
    }

    public void showAndAutoHide() {
        setVisibility(VISIBLE);
        // Cancels a hide that is still queued so that only one is pending; otherwise an earlier
        // call's task would hide the view before the new delay ends.
        removeCallbacks(hideTask);
        postDelayed(hideTask, hideDelay);
    }

    /**
     * Applies from the next showAndAutoHide call; a hide already posted keeps its old delay.
     */
    public void setDuration(int duration) {
        this.hideDelay = duration;
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
