/*
 * Shows a tap-to-focus indicator for the camera view. onAttach builds a hidden 42dp image and
 * hands it to the camera library. onAutoFocusStart makes it visible and replays a shrink
 * animation, and onAutoFocusEnd schedules it to hide two seconds later. A main-thread Handler
 * holds the pending hide task, and both focus callbacks remove it first, so a hide left over from
 * an earlier focus cycle cannot hide the marker during a newer one.
 */
package com.welmenex.zhibo.module.sellerpictrue;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.DensityUtils;
import com.otaliastudios.cameraview.markers.AutoFocusMarker;
import com.otaliastudios.cameraview.markers.AutoFocusTrigger;

/**
 * 自定义相机对焦视图
 */
public final class CameraFocusMarker implements AutoFocusMarker {
    /**
     * Null until onAttach runs; onAutoFocusStart and the hide task both check for null before
     * touching it.
     */
    private ImageView focusImage;
    /**
     * Built lazily on the first focus start and reused afterwards, so it stays bound to the image
     * view that existed at that moment.
     */
    private AnimatorSet focusAnimator;
    /**
     * Bound to the main looper so the hide task changes view visibility on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * It is always removed before being posted, so at most one hide is pending at any time.
     */
    private final Runnable hideFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (focusImage != null) {
                focusImage.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onAutoFocusStart(@NonNull AutoFocusTrigger trigger, @NonNull PointF location) {
        if (focusImage == null) {
            return;
        }
        // Drops a hide scheduled by the previous focus end, so the marker stays up for the whole
        // new focus cycle.
        handler.removeCallbacks(hideFocusRunnable);
        focusImage.setVisibility(View.VISIBLE);

        if (focusAnimator == null) {
            // 缩放动画：从 1.2 到 1
            final ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusImage, "scaleX", 1.2f, 1f);
            final ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusImage, "scaleY", 1.2f, 1f);
            focusAnimator = new AnimatorSet();
            focusAnimator.playTogether(scaleX, scaleY);
            // Each focus start plays the 1.2-to-1 shrink over 500 ms.
            focusAnimator.setDuration(500);
            focusAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        // 播放动画
        focusAnimator.cancel();
        // cancel() runs first, so a focus that starts while the last animation is still playing
        // restarts it from the 1.2 scale.
        focusAnimator.start();
    }

    @Override
    public void onAutoFocusEnd(@NonNull AutoFocusTrigger trigger, boolean success, @NonNull PointF location) {
        handler.removeCallbacks(hideFocusRunnable);
        // Hides 2000 ms after focus ends, whether it succeeded or failed; the trigger and location
        // are not used.
        handler.postDelayed(hideFocusRunnable, 2000);
    }

    @Nullable
    @Override
    public View onAttach(@NonNull Context context, @NonNull ViewGroup container) {
        // 创建对焦指示器
        focusImage = new ImageView(context);
        focusImage.setClickable(false);
        focusImage.setFocusable(false);
        focusImage.setVisibility(View.GONE);
        focusImage.setImageResource(R.mipmap.ic_camera_focus);
        focusImage.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dpToPxFloat(42), DensityUtils.dpToPxFloat(42)));
        // The returned view starts GONE and takes no clicks or focus, so it never intercepts
        // touches meant for the camera.
        return focusImage;
    }
}
