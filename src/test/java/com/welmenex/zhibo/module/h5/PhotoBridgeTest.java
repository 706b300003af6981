package com.welmenex.zhibo.module.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.otaliastudios.cameraview.CameraView;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.module.sellerpictrue.TakePictrueActivity;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.pics.TestPictures;
import stub.server.Backend;

/** The H5 page's photo action: android_takePhotosForSale opens the photo screen and gets the uploaded keys back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBridgeTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void takePhotosForSaleReturnsUploadedKeysToThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        H5Bridges page = H5Bridges.open(backend.server.url() + "/sell/photos.html");

        // the page posts its message to the bridge
        String json = "{\"type\":\"photo\",\"token\":\"" + backend.server.uploads.issueToken("plum") + "\",\"call_back_func\":\"onPhotos\","
                + "\"photoMaxCount\":1,\"data\":{\"photos\":[{\"name\":\"正面\",\"fid\":\"3\"}]}}";
        // call_back_func names the JavaScript function the result must come back through, which is
        // checked at the end as onPhotos; the data asks for a single slot named 正面.
        page.post("android_takePhotosForSale", json);

        // The bridge answers by starting the photo screen rather than by returning a value, and
        // this started intent is reused below both to build that screen and to route its result
        // back.
        Intent takeIntent = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(TakePictrueActivity.class.getName(), takeIntent.getComponent().getClassName());
        TakePictrueActivity take = Robolectric.buildActivity(TakePictrueActivity.class, takeIntent).setup().get();
        CameraView.setNextPicture(TestPictures.jpeg());
        take.findViewById(R.id.takepictrue_take).performClick();
        View confirm = take.findViewById(R.id.takepictrue_confirmlayout);
        // The shot arrives asynchronously, so confirm is only clicked once its layout has become
        // visible.
        H5Bridges.idle(() -> confirm.getVisibility() == View.VISIBLE);
        take.findViewById(R.id.takepictrue_confirm).performClick();
        take.findViewById(R.id.takepictrue_complete).performClick();
        // Complete finishes the screen; waiting for isFinishing makes sure the result code and
        // result intent are set before they are read.
        H5Bridges.idle(take::isFinishing);

        // Robolectric does not pass results between activities on its own, so the photo screen's
        // result is delivered to the page's activity here, and the looper is idled so the bridge
        // can run the callback.
        shadowOf(page.activity).receiveResult(takeIntent, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        String call = page.lastUrl();
        assertTrue(call, call.startsWith("javascript:onPhotos('") && call.endsWith("')"));
        // The callback argument sits between "javascript:onPhotos('" and the closing "')", so that
        // prefix and the two-character suffix are cut off and the rest is parsed as a JSON array.
        JSONArray photos = new JSONArray(call.substring("javascript:onPhotos('".length(), call.length() - 2));
        assertEquals("正面", photos.getJSONObject(0).getString("name"));
        assertArrayEquals(TestPictures.jpeg(), backend.server.uploads.file(photos.getJSONObject(0).getString("photo")));
    }
}
