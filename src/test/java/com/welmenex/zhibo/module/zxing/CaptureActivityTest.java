/*
 * Runs the QR scanner end to end from a web page. H5Bridges opens a page served by the stub
 * backend, and the page's android_scan message starts CaptureActivity for a result. The test then
 * feeds NV21 preview frames through Robolectric's camera shadow. When the scanner finishes, its
 * result is delivered back to the page's activity. The AllUrls shadow, installed for the whole
 * class through @Config, records every url the WebView loads, so the test can check the javascript
 * calls that follow. ShadowCamera keeps camera info in static state, so it is cleared after each
 * test.
 */
package com.welmenex.zhibo.module.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.server.Backend;

/** The page's android_scan opens the scanner; the code in a preview frame goes back to the page's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureActivityTest.AllUrls.class)
public class CaptureActivityTest {

    /** Robolectric's WebView keeping every url it loads (the page's onShow() follows its callback). */
    @Implements(WebView.class)
    public static class AllUrls extends ShadowWebView {
        /**
         * Every loaded url in order. The tests read the last two entries: the callback call, or
         * its absence, and the onShow() that follows.
         */
        final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // Recorded before delegating, so the shadow's own loading behaviour is unchanged.
            urls.add(url);
            super.loadUrl(url, headers);
        }
    }

    @Rule
    public Backend backend = new Backend();

    @After
    public void removeCameras() {
        ShadowCamera.clearCameraInfo();
    }

    /** A 640x480 NV21 preview frame (Robolectric's preview size): white, with the QR code of text at its corner. */
    private static byte[] frame(String text) throws Exception {
        // NV21 holds a full-size luma plane followed by a half-size plane of interleaved chroma:
        // 640*480 = 307200 bytes plus 153600, giving 460800. Filling with 255 makes every luma
        // byte white.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // A null text yields a 1x1 matrix whose one bit is unset, so the frame stays blank and
        // holds no code.
        BitMatrix code = text == null ? new BitMatrix(1) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only the luma plane is written, and row y starts at y*640. A dark module at
                    // (3, 2) therefore sets byte 2*640+3 = 1283. The 300x300 code fits in the
                    // frame's top left corner.
                    frame[y * 640 + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void scannedTextGoesToThePageCallback() throws Exception {
        // One camera is registered, and CAMERA is granted so the scanner does not stop to ask for
        // it as it does in the second test.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        H5Bridges page = H5Bridges.open(backend, "/h5/scan.html");
        page.post("android_scan", "{\"call_back_func\":\"cb\"}");
        // The page started the scanner for a result. That recorded intent builds the scanner here
        // and later receives its result.
        Intent toScan = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, toScan).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        // Surface creation is simulated by calling each callback registered on the fake holder.
        // The scanner's camera field is read only after this step.
        holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
        // The private camera field is read by reflection to reach its shadow, which feeds the
        // preview frames.
        ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(scan, "camera"));

        // A blank frame must not end the scan, and the frame carrying the code must.
        camera.invokePreviewCallback(frame(null));
        assertFalse(scan.isFinishing());
        camera.invokePreviewCallback(frame("item-7"));
        assertTrue(scan.isFinishing());

        // Hands the scanner's result code and intent to the page activity as the result for the
        // intent it started.
        shadowOf(page.activity).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        List<String> urls = ((AllUrls) page.web).urls;
        // The scanned text reaches the callback named in the page's message as a quoted string,
        // and onShow() is loaded right after it.
        assertEquals("javascript:cb(\"item-7\")", urls.get(urls.size() - 2));
        assertEquals("javascript:onShow()", urls.get(urls.size() - 1));
    }

    @Test
    public void refusedCameraClosesTheScannerWithoutValue() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        H5Bridges page = H5Bridges.open(backend, "/h5/scan.html");
        page.post("android_scan", "{\"call_back_func\":\"cb\"}");
        Intent toScan = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, toScan).setup().get();
        assertFalse(scan.isFinishing());
        // Without a grant, the scanner asks for CAMERA alone, and denying it finishes the scanner.
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(scan.isFinishing());

        shadowOf(page.activity).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        List<String> urls = ((AllUrls) page.web).urls;
        assertEquals("javascript:onShow()", urls.get(urls.size() - 1));
        // The page still gets onShow(), but the url before it is no callback call, so no value
        // reached the page.
        assertFalse(urls.get(urls.size() - 2).startsWith("javascript:cb("));
    }
}
