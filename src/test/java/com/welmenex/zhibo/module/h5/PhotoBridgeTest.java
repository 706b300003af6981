package com.welmenex.zhibo.module.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.otaliastudios.cameraview.CameraView;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.activity.NomalActivity;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.module.sellerpictrue.TakePictrueActivity;
import com.welmenex.zhibo.view.X5WebView;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stub.pics.TestPictures;
import stub.server.Backend;

/** The H5 page's photo action: android_takePhotosForSale opens the photo screen and gets the uploaded keys back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBridgeTest {

    @Rule
    public final Backend backend = new Backend();

    private static X5WebView findWebView(View view) {
        if (view instanceof X5WebView) {
            return (X5WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                X5WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void takePhotosForSaleReturnsUploadedKeysToThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openNomalUrl(caller, backend.server.url() + "/sell/photos.html");
        NomalActivity page = Robolectric.buildActivity(NomalActivity.class, shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf((android.webkit.WebView) findWebView(page.getWindow().getDecorView()).getView());

        // the page posts its message to the bridge
        Object bridge = web.getJavascriptInterface("android_takePhotosForSale");
        String json = "{\"type\":\"photo\",\"token\":\"" + backend.server.uploads.issueToken("plum") + "\",\"call_back_func\":\"onPhotos\","
                + "\"photoMaxCount\":1,\"data\":{\"photos\":[{\"name\":\"正面\",\"fid\":\"3\"}]}}";
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, json);
        shadowOf(Looper.getMainLooper()).idle();

        Intent takeIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(TakePictrueActivity.class.getName(), takeIntent.getComponent().getClassName());
        TakePictrueActivity take = Robolectric.buildActivity(TakePictrueActivity.class, takeIntent).setup().get();
        CameraView.setNextPicture(TestPictures.jpeg());
        take.findViewById(R.id.takepictrue_take).performClick();
        View confirm = take.findViewById(R.id.takepictrue_confirmlayout);
        TestPictures.waitFor(() -> confirm.getVisibility() == View.VISIBLE);
        take.findViewById(R.id.takepictrue_confirm).performClick();
        take.findViewById(R.id.takepictrue_complete).performClick();
        TestPictures.waitFor(take::isFinishing);

        shadowOf(page).receiveResult(takeIntent, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        String call = web.getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onPhotos('") && call.endsWith("')"));
        JSONArray photos = new JSONArray(call.substring("javascript:onPhotos('".length(), call.length() - 2));
        assertEquals("正面", photos.getJSONObject(0).getString("name"));
        assertArrayEquals(TestPictures.jpeg(), backend.server.uploads.file(photos.getJSONObject(0).getString("photo")));
    }
}
