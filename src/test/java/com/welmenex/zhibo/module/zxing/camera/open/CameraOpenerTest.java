/*
 * Checks CameraOpener.open against the camera list Robolectric's ShadowCamera holds. ANY_CAMERA
 * skips a front camera and opens the first back-facing one, whose toString gives id, facing and
 * orientation. An empty list, or an id at or past the camera count, gives null.
 */
package com.welmenex.zhibo.module.zxing.camera.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** Opening the scanner's camera (Robolectric's camera devices). */
@RunWith(RobolectricTestRunner.class)
public class CameraOpenerTest {

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        // Adds to ShadowCamera's static list, which the @After hook clears so one test's cameras
        // do not reach the next.
        ShadowCamera.addCameraInfo(id, info);
    }

    @After
    public void removeCameras() {
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void anyCameraOpensTheFirstBackOne() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK, 90);

        OpenCamera camera = CameraOpener.open(CameraOpener.ANY_CAMERA);

        assertEquals("Camera #1 : BACK,90", camera.toString());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void noCameraOrAnIdPastTheCountGivesNull() {
        assertNull(CameraOpener.open(CameraOpener.ANY_CAMERA));

        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // With two cameras the valid ids are 0 and 1, so 2 is past the count.
        assertNull(CameraOpener.open(2));
    }
}
