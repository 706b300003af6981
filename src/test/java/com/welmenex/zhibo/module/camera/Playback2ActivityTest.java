/*
 * Starts Playback2Activity in two ways: from the media H5 page's android_previewMedia message, by
 * relaunching the intent the page started, and directly with a local file and the upload extras.
 * The player is a test double that lists every instance created; setUp clears that list so
 * player() returns the one this test's activity made. A preview returns RESULT_OK with either the
 * playback position or a delete action, which the page turns into a call to its callback. An
 * upload sends the file to the stub video store with an issued token and returns result 19 with
 * the stored key; otherwise it shows a failure toast and stays open.
 */
package com.welmenex.zhibo.module.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.rtmp.TXVodPlayer;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.module.camera.media.UploadConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import stub.server.Backend;

/** The full-screen clip player as the H5 page's android_previewMedia starts it; upload and delete. */
@RunWith(RobolectricTestRunner.class)
public class Playback2ActivityTest {

    private static final String CLIP = "https://video.example/clip.mp4";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        TXVodPlayer.clearCreated();
    }

    /**
     * Drains the main looper after setup, so playback has started by the time the test looks at
     * the player.
     */
    private static Playback2Activity launch(Intent intent) {
        Playback2Activity activity = Robolectric.buildActivity(Playback2Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TXVodPlayer player() {
        // The most recently created player, which belongs to the activity just launched because
        // setUp emptied the list.
        return TXVodPlayer.created().get(TXVodPlayer.created().size() - 1);
    }

    @Test
    public void playsThePagesClipAndReturnsThePosition() throws Exception {
        H5Bridges page = H5Bridges.open(backend, "/h5/media.html");
        page.post("android_previewMedia", "{\"type\":\"video\",\"url\":\"" + CLIP + "\",\"call_back_func\":\"onPreview\"}");
        Playback2Activity activity = launch(page.started().intent);

        assertEquals(Collections.singletonList(CLIP), player().getStartedUrls());
        // Reports 7000 of 20000 as played; the result below returns this as 7.0 in
        // EXTRA_START_TIME.
        player().decode(7000, 20000);
        shadowOf(Looper.getMainLooper()).idle();
        // buffering restarts the clip where it was
        player().load();
        shadowOf(Looper.getMainLooper()).idle();
        // The clip URL appears twice: once for the first start, once for the restart after
        // buffering.
        assertEquals(Arrays.asList(CLIP, CLIP), player().getStartedUrls());
        // The back view finishes with the position saved when decoding was last reported.
        activity.findViewById(R.id.activity_vedio_play_back).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(7f, shadowOf(activity).getResultIntent().getFloatExtra(Playback2Activity.EXTRA_START_TIME, -1), 0f);
    }

    @Test
    public void emptyUrlStartsNoPlayback() throws Exception {
        H5Bridges page = H5Bridges.open(backend, "/h5/media.html");
        page.post("android_previewMedia", "{\"type\":\"video\",\"url\":\"\",\"call_back_func\":\"onPreview\"}");
        launch(page.started().intent);

        // An empty URL leaves the player's started list empty.
        assertTrue(player().getStartedUrls().isEmpty());
    }

    /**
     * Opens upload mode with a local path and the callback name "onUpload" in the extras.
     */
    private Playback2Activity uploadScreen(File clip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Playback2Activity.class)
                .putExtra(Playback2Activity.EXTRA_VIDEO_URL, clip.getPath())
                .putExtra(Playback2Activity.EXTRA_CALLBACK, "onUpload")
                .putExtra(Playback2Activity.EXTRA_UPLOAD, true);
        return launch(intent);
    }

    @Test
    public void uploadReturnsTheStoredKeyWithResult19() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        byte[] bytes = "frames".getBytes(StandardCharsets.UTF_8);
        Files.write(clip.toPath(), bytes);
        // A token issued by the stub video store, so the upload is accepted.
        UploadConfig.uploadToken = backend.server.videos.issueUploadToken();
        Playback2Activity activity = uploadScreen(clip);
        TextView upload = activity.findViewById(R.id.upload_btn);
        assertEquals(View.VISIBLE, upload.getVisibility());
        // Upload mode shows the upload button labelled 确认 and hides delete.
        assertEquals("确认", upload.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.delete_btn).getVisibility());

        upload.performClick();
        H5Bridges.idle(activity::isFinishing);

        assertEquals(19, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The key the store returns is the file name, and the store holds the exact bytes.
        assertEquals("clip.mp4", result.getStringExtra("video_upload_data"));
        assertEquals("onUpload", result.getStringExtra("video_call_back"));
        assertArrayEquals(bytes, backend.server.videos.file("clip.mp4"));
    }

    @Test
    public void uploadAnswerWithoutKeyOrRefusedFails() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        // A token issued with "hash" leads to an answer the app fails to parse, so it shows the
        // parse-failure toast and stays open.
        UploadConfig.uploadToken = backend.server.videos.issueUploadToken("hash");
        Playback2Activity activity = uploadScreen(clip);
        activity.findViewById(R.id.upload_btn).performClick();
        H5Bridges.idle(() -> ShadowToast.showedCustomToast("上传失败，解析异常", R.id.toast_tv));
        assertTrue(ShadowToast.showedCustomToast("上传失败，解析异常", R.id.toast_tv));
        assertFalse(activity.isFinishing());

        // a token the cloud never issued
        UploadConfig.uploadToken = "YOUR_UPLOAD_TOKEN";
        Playback2Activity refused = uploadScreen(clip);
        refused.findViewById(R.id.upload_btn).performClick();
        H5Bridges.idle(() -> ShadowToast.showedCustomToast("上传失败", R.id.toast_tv));
        assertTrue(ShadowToast.showedCustomToast("上传失败", R.id.toast_tv));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void deleteReturnsTheDeleteActionToThePage() throws Exception {
        H5Bridges page = H5Bridges.open(backend, "/h5/media.html");
        page.post("android_previewMedia", "{\"type\":\"video\",\"url\":\"" + CLIP + "\",\"call_back_func\":\"onPreview\"}");
        ShadowActivity.IntentForResult started = page.started();
        Playback2Activity activity = launch(started.intent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_btn).getVisibility());

        // 取消: nothing goes back
        activity.findViewById(R.id.delete_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close button dismisses the dialog without returning a result.
        dialog.findViewById(R.id.message_dialog_btn_close).performClick();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.delete_btn).performClick();
        // Confirming the delete finishes with RESULT_OK and JSON whose action is "delete".
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_btn_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String json = shadowOf(activity).getResultIntent().getStringExtra(Playback2Activity.EXTRA_JS_DATA);
        assertEquals("delete", new JSONObject(json).getString("action"));

        // Passes the result back to the page, which loads the callback named in the request with
        // the JSON in single quotes.
        page.reply(started, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("javascript:onPreview('" + json + "');", page.lastUrl());
    }
}
