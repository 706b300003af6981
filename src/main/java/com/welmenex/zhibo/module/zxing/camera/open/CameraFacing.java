package com.welmenex.zhibo.module.zxing.camera.open;

/**
 * The direction a camera faces relative to the device's screen.
 */
public enum CameraFacing {

    /**
     * The camera device faces the opposite direction as the device's screen.
     */
    BACK,

    /**
     * The camera device faces the same direction as the device's screen.
     */
    FRONT
}
