/*
 * Lazily created singleton that sets a Camera's display orientation from the camera's sensor
 * orientation and the activity's current screen rotation, with a separate formula for front-facing
 * cameras.
 */
package com.welmenex.zhibo.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

public class CameraHelper {

    private static CameraHelper instance;

    private CameraHelper() {
    }

    /**
     * Creates the instance on the first call. The class holds no state, so every caller gets the
     * same behaviour.
     */
    public static CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    /**
     * 设置摄像头显示方向
     *
     * @param cameraId 摄像头ID
     * @param camera   摄像头实例
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // A rotation value outside the four cases leaves degrees at 0.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        //这里必须判断人脸的方向，进行互补
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera example: sensor orientation 270 and screen rotation 90 give
            // (270+90)%360=0, and then (360-0)%360=0. The second step reverses the direction of
            // the sum for the mirrored front camera.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera example: sensor 90 and rotation 90 give (90-90+360)%360=0. Adding 360
            // keeps the value non-negative before the modulo.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }


}
