/*
 * Scans a barcode from the live camera preview and returns its text to the calling activity. The
 * camera opens only after the camera permission is granted, and the layout is set only after a
 * camera has been obtained. surfaceCreated attaches that camera to the preview surface and
 * registers the activity for frames. Each frame is decoded until the first success, which ends the
 * activity with the result. onPause releases the camera and sets cameraReleased, so onResume knows
 * to reopen it and reattach the preview.
 */
package com.welmenex.zhibo.module.zxing;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.module.zxing.camera.open.CameraOpener;
import com.welmenex.zhibo.module.zxing.camera.open.OpenCamera;
import com.welmenex.zhibo.utils.PermissionListener;
import com.welmenex.zhibo.utils.PermissionRequester;

import java.io.IOException;
import java.util.List;

/**
 * 扫码页。BaseH5Fm 的 android_scan 以请求码 13 打开它；扫到的文本放在 extra "value" 里返回。
 * 先申请相机权限，未获得则直接关闭。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Holds the open camera from openCamera or onResume until onPause or onDestroy releases it.
     * Null means nothing is open, so the surface callbacks check it before use.
     */
    private Camera camera;
    /**
     * Set only when onPause actually released a camera. On the first onResume it is false, because
     * opening is left to the permission callback then.
     */
    private boolean cameraReleased;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Denial, or "never ask again", finishes without calling setResult, so the caller receives
        // the default RESULT_CANCELED.
        new PermissionRequester(this).requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                finish();
            }

            @Override
            public void onNeverAskAgain(List<String> neverAskAgainPermissions) {
                finish();
            }
        });
    }

    private void openCamera() {
        // When no camera can be opened, the activity closes before any layout is shown.
        OpenCamera openCamera = CameraOpener.open(CameraOpener.ANY_CAMERA);
        if (openCamera == null) {
            finish();
            return;
        }
        camera = openCamera.getCamera();
        // The layout is inflated only after a camera exists, so the surface callback registered
        // next normally finds one to attach.
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        // If the preview cannot be bound to the surface, scanning cannot work, so the page closes.
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            finish();
            return;
        }
        // The frame callback is registered before the preview starts, so the first frames already
        // reach onPreviewFrame.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Only stops the preview. The camera itself stays open until onPause or onDestroy
            // releases it.
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read from the camera on each frame, and data is taken as a frame of exactly
        // that size. The luminance source covers the whole frame with no crop and no mirroring.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // A new reader is made for each frame. decode throws NotFoundException when the frame
            // holds no barcode, and the catch then lets the next frame try.
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Clears the frame callback first, so that frames arriving while the activity finishes
            // cannot deliver a second result.
            camera.setPreviewCallback(null);
            setResult(RESULT_OK, new Intent().putExtra("value", text));
            finish();
        } catch (NotFoundException e) {
            // no code in this frame: wait for the next one
        }
    }

    @Override
    protected void onPause() {
        // Order matters here: stop frame delivery, stop the preview, then release. Setting camera
        // to null stops the surface callbacks from touching the released camera.
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraReleased = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraReleased) {
            cameraReleased = false;
            // If reopening after a pause fails, the page closes the same way it does on first
            // open.
            OpenCamera openCamera = CameraOpener.open(CameraOpener.ANY_CAMERA);
            if (openCamera == null) {
                finish();
                return;
            }
            camera = openCamera.getCamera();
            SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
            // If the surface survived the pause, surfaceCreated will not fire again, so it is
            // called directly to rebind the new camera. Otherwise the callback registered in
            // openCamera does this once the surface appears.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                surfaceCreated(holder);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only what onPause has not already released.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
        }
    }
}
