// Stand-in for CameraView 2.7.2 (com.otaliastudios.cameraview; its camera engine needs a device camera and a preview surface): a camera fed by a test or a run.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.markers.AutoFocusMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * takePicture() hands the listeners, on the main thread, the JPEG bytes that the test or run gave
 * {@link #setNextPicture}; with none given the camera delivers nothing.
 */
public class CameraView extends FrameLayout {

    private static byte[] nextPicture;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();

    public CameraView(@NonNull Context context) {
        super(context);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the camera sees at the next takePicture(). */
    public static void setNextPicture(@Nullable byte[] jpeg) {
        nextPicture = jpeg;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
    }

    public void addCameraListener(@NonNull CameraListener listener) {
        listeners.add(listener);
    }

    public void setAutoFocusMarker(@Nullable AutoFocusMarker marker) {
        if (marker != null) {
            View view = marker.onAttach(getContext(), this);
            if (view != null) {
                addView(view);
            }
        }
    }

    public void takePicture() {
        final byte[] jpeg = nextPicture;
        nextPicture = null;
        if (jpeg == null) {
            return;
        }
        mainHandler.post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onPictureTaken(new PictureResult(jpeg));
            }
        });
    }
}
