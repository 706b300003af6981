// Stand-in for CameraView 2.7.2's AutoFocusMarker (com.otaliastudios.cameraview.markers, see CameraView).
package com.otaliastudios.cameraview.markers;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Focus-marker callbacks; the CameraView here calls only onAttach, adding its view when non-null.
 */
public interface AutoFocusMarker {

    @Nullable
    View onAttach(@NonNull Context context, @NonNull ViewGroup container);

    void onAutoFocusStart(@NonNull AutoFocusTrigger trigger, @NonNull PointF point);

    void onAutoFocusEnd(@NonNull AutoFocusTrigger trigger, boolean successful, @NonNull PointF point);
}
