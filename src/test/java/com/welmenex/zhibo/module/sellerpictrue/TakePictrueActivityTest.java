/*
 * Exercises the old-style photo screen against a stub backend. A caller opens TakePictrueActivity
 * with a JSON job naming one required main photo, a callback and a max count of two, and the stub
 * camera returns a fixed JPEG when the shutter is clicked. Pressing complete uploads a confirmed
 * shot with the job's token, then finishes with the callback name and a JSON photo array in the
 * result. A token the backend never issued makes the upload fail and keeps the screen open. Back
 * while a shot awaits confirmation hides only that shot's preview.
 */
package com.welmenex.zhibo.module.sellerpictrue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.otaliastudios.cameraview.CameraView;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.album.IntentHelper;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stub.pics.TestPictures;
import stub.server.Backend;

/** The old-style photo screen, started as the H5 bridge's takePhotosForSale starts it. */
@RunWith(RobolectricTestRunner.class)
public class TakePictrueActivityTest {

    /**
     * The Backend rule supplies the upload server: tokens are issued from its uploads store, and
     * stored bytes can be read back by key.
     */
    @Rule
    public final Backend backend = new Backend();

    private TakePictrueActivity start(String token) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The token is spliced into the JSON unescaped, so it must not contain a quote. One photo
        // is declared with a photoMaxCount of 2, and the result later holds two entries, the
        // second of type "other".
        String json = "{\"token\":\"" + token + "\",\"call_back_func\":\"onPhotos\",\"photoMaxCount\":2,"
                + "\"data\":{\"photos\":[{\"name\":\"正面\",\"required\":true,\"type\":\"main\",\"fid\":\"7\"}]}}";
        IntentHelper.openTakePictureActivity(caller, json, 16);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(TakePictrueActivity.class, intent).setup().get();
    }

    /**
     * setNextPicture queues the bytes the stub camera hands back. The picture arrives after the
     * click, so the helper idles until the confirm bar shows before pressing confirm.
     */
    private static void takeAndConfirm(TakePictrueActivity activity) throws InterruptedException {
        CameraView.setNextPicture(TestPictures.jpeg());
        activity.findViewById(R.id.takepictrue_take).performClick();
        View confirm = activity.findViewById(R.id.takepictrue_confirmlayout);
        H5Bridges.idle(() -> confirm.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.takepictrue_confirm).performClick();
    }

    @Test
    public void takenPictureIsUploadedAndItsKeyReturned() throws Exception {
        TakePictrueActivity activity = start(backend.server.uploads.issueToken("plum"));
        takeAndConfirm(activity);

        activity.findViewById(R.id.takepictrue_complete).performClick();
        // The upload completes after the click, so the test idles until the activity finishes
        // instead of asserting right away.
        H5Bridges.idle(activity::isFinishing);

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("onPhotos", result.getStringExtra(TakePictrueActivity.EXTRA_JSON_CALLBACK));
        JSONArray photos = new JSONArray(result.getStringExtra(TakePictrueActivity.EXTRA_JSON_DATA));
        assertEquals(2, photos.length());
        // The first entry's photo field holds the key the server stored the upload under. Its
        // bytes must equal the camera's JPEG, while name and fid come through from the job
        // unchanged.
        String key = photos.getJSONObject(0).getString("photo");
        assertEquals("正面", photos.getJSONObject(0).getString("name"));
        assertEquals("7", photos.getJSONObject(0).getString("fid"));
        assertTrue(Arrays.equals(TestPictures.jpeg(), backend.server.uploads.file(key)));
        assertEquals("other", photos.getJSONObject(1).getString("type"));
    }

    @Test
    public void backOnATakenShotLeavesItsPreviewNotTheScreen() throws Exception {
        TakePictrueActivity activity = start(backend.server.uploads.issueToken("plum"));
        CameraView.setNextPicture(TestPictures.jpeg());
        activity.findViewById(R.id.takepictrue_take).performClick();
        View confirm = activity.findViewById(R.id.takepictrue_confirmlayout);
        H5Bridges.idle(() -> confirm.getVisibility() == View.VISIBLE);

        // Back goes straight to onKeyDown while the confirm bar is visible. It must hide the bar
        // and drop the shot's preview, not finish the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, confirm.getVisibility());
    }

    @Test
    public void withoutLocalPhotoReturnsAtOnce() {
        TakePictrueActivity activity = start(backend.server.uploads.issueToken("plum"));

        // With no confirmed shot, complete finishes at once with RESULT_OK and uploads nothing, so
        // the server's key set stays empty.
        activity.findViewById(R.id.takepictrue_complete).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(backend.server.uploads.keys().isEmpty());
    }

    @Test
    public void refusedUploadKeepsScreenWithToast() throws Exception {
        // A token the backend never issued gets the upload refused, so the screen stays open and
        // shows "上传失败".
        TakePictrueActivity activity = start("not-issued");
        takeAndConfirm(activity);

        activity.findViewById(R.id.takepictrue_complete).performClick();
        // The failure arrives after the click, so the test idles until a toast has been shown.
        H5Bridges.idle(() -> H5Bridges.toast() != null);

        assertEquals("上传失败", H5Bridges.toast());
        assertFalse(activity.isFinishing());
    }
}
