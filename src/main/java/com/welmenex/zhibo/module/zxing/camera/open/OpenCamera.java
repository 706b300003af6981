/*
 * Immutable holder that pairs an opened Camera with its id, facing and sensor orientation, as
 * built by CameraOpener.open; cameraId is read only by toString.
 */
package com.welmenex.zhibo.module.zxing.camera.open;

import android.hardware.Camera;

/**
 * Encapsulates a {@link Camera} and the metadata about it.
 */
public final class OpenCamera {

    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        // Produces text such as "Camera #0 : BACK,90", with facing and orientation joined by a
        // comma.
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }

}
