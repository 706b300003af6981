// Stand-in for CameraView 2.7.2's AutoFocusTrigger (com.otaliastudios.cameraview.markers, see CameraView).
package com.otaliastudios.cameraview.markers;

public enum AutoFocusTrigger {
    GESTURE,
    METHOD
}
