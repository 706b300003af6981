package com.welmenex.zhibo.module.zxing.camera.open;

import android.hardware.Camera;

/**
 * Utility class for opening the camera.
 */
public final class CameraOpener {

    private static final String TAG = "com.welmenex.zhibo.module.zxing.camera.open.b";

    /**
     * For {@link #open(int)}, means any camera.
     */
    public static final int ANY_CAMERA = -1;

    private CameraOpener() {
    }

    /**
     * Opens the requested camera with {@link Camera#open(int)}, if one exists.
     *
     * @param cameraId camera ID of the camera to use. A negative value means "no preference"
     * @return handle to {@link OpenCamera} that was opened, or null if none could be opened
     */
    public static OpenCamera open(int cameraId) {

        // When the device reports no cameras, the method returns null.
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }

        // Any negative id counts as no preference, not only ANY_CAMERA.
        boolean explicitRequest = cameraId >= 0;

        Camera.CameraInfo selectedCameraInfo = null;
        if (!explicitRequest) {
            // Select a camera if no explicit camera requested
            cameraId = 0;
            // Picks the first back-facing camera. If there is none, cameraId ends equal to
            // numCameras, which selects the camera #0 branch below.
            while (cameraId < numCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                // CameraInfo.facing is 0 for back and 1 for front, so this lookup relies on BACK
                // staying first in CameraFacing.
                CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
                if (reportedFacing == CameraFacing.BACK) {
                    selectedCameraInfo = cameraInfo;
                    break;
                }
                cameraId++;
            }
        } else if (cameraId < numCameras) {
            selectedCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, selectedCameraInfo);
        }

        Camera camera;
        if (cameraId < numCameras) {
            String name = "Opening camera #" + cameraId;
            camera = Camera.open(cameraId);
        } else {
            // An explicit id at or past numCameras gives null. With no preference, camera #0 is
            // opened and its info replaces the unset one.
            if (explicitRequest) {
                String name = "Requested camera does not exist: " + cameraId;
                camera = null;
            } else {
                String name = "No camera facing " + CameraFacing.BACK + "; returning camera #0";
                camera = Camera.open(0);
                selectedCameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, selectedCameraInfo);
            }
        }

        if (camera == null) {
            return null;
        }
        return new OpenCamera(cameraId,
                camera,
                CameraFacing.values()[selectedCameraInfo.facing],
                selectedCameraInfo.orientation);
    }

}
