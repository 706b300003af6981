/*
 * Runs the seller's video flow that an H5 page starts with android_takePhotosForSale, passing type
 * video, an upload token and a callback name. The request opens TakeVideoActivity. There, take and
 * complete record a clip, and album goes through SellerVideoSelectActivity; either way leads to
 * SellerUploadVideoActivity. Each screen's result is fed back by hand through the chain, select to
 * camera to page, and the page finally loads a javascript call with the uploaded key. setUp clears
 * the static recorder and player registries and issues a fresh server token, and the tests also
 * cover a canceled upload, a denied permission and a server answer without a key.
 */
package com.welmenex.zhibo.module.seller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.tencent.rtmp.TXVodPlayer;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.module.camera.media.MediaStoreProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stub.server.Backend;

/** The seller records or picks a clip and uploads it, as the H5 page's android_takePhotosForSale starts it. */
@RunWith(RobolectricTestRunner.class)
public class SellerVideoTest {

    /**
     * A fresh Backend per test, so issued tokens and stored videos do not leak between tests.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Issued in setUp and written into the page's JSON request.
     */
    private String token;

    @Before
    public void setUp() {
        // Both registries are static, so they are cleared to make get(0) this test's recorder or
        // player.
        PLShortVideoRecorder.clearCreated();
        TXVodPlayer.clearCreated();
        token = backend.server.videos.issueUploadToken();
    }

    private static void grantCameraAndStorage() {
        // Camera, storage and audio are granted to the application; the denied-permission test
        // skips this, and the camera then closes without creating a recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    private ShadowActivity.IntentForResult takeVideoFromPage(H5Bridges page) throws Exception {
        // page.started() returns the intent-for-result the page opened in answer to this request,
        // which page.reply later answers.
        page.post("android_takePhotosForSale", "{\"type\":\"video\",\"token\":\"" + token + "\",\"call_back_func\":\"onVideo\"}");
        return page.started();
    }

    /**
     * setup() runs create, start and resume, and the idle runs work those steps posted to the main
     * looper.
     */
    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void recordedClipOpensTheUploadScreen() throws Exception {
        grantCameraAndStorage();
        H5Bridges page = H5Bridges.open(backend, "/h5/media.html");
        TakeVideoActivity camera = launch(TakeVideoActivity.class, takeVideoFromPage(page).intent);
        PLShortVideoRecorder recorder = PLShortVideoRecorder.created().get(0);

        camera.findViewById(R.id.take).performClick();
        // Between the two take taps, capture(8000) records one section of 8000, which getSections
        // reports below.
        recorder.capture(8000);
        camera.findViewById(R.id.take).performClick();
        camera.findViewById(R.id.complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent upload = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(SellerUploadVideoActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("onVideo", upload.getStringExtra("video_call_back"));
        assertEquals(Collections.singletonList(8000L), recorder.getSections());
        // The recorded file must exist on disk before it is handed to the upload screen.
        assertTrue(new File(upload.getStringExtra(SellerUploadVideoActivity.VIDEO_URL_EXTRA)).isFile());
    }

    @Test
    public void pickedClipIsUploadedAndItsKeyReachesThePage() throws Exception {
        grantCameraAndStorage();
        MediaStoreProvider.register();
        for (int i = 0; i < 22; i++) { // the scanner hands 20, then the rest
            // 22 older clips plus new.mp4 make 23 items, more than one batch, so the grid is
            // complete only after the second batch arrives.
            MediaStoreProvider.addVideo("old" + i + ".mp4", 12_000, 100, false);
        }
        // The clip added last, with 200 where the others have 100, is expected at adapter position
        // 0.
        String newest = MediaStoreProvider.addVideo("new.mp4", 9_000, 200, false);
        H5Bridges page = H5Bridges.open(backend, "/h5/media.html");
        ShadowActivity.IntentForResult toCamera = takeVideoFromPage(page);
        TakeVideoActivity camera = launch(TakeVideoActivity.class, toCamera.intent);

        camera.findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult toSelect = shadowOf(camera).getNextStartedActivityForResult();
        SellerVideoSelectActivity select = launch(SellerVideoSelectActivity.class, toSelect.intent);
        RecyclerView grid = select.findViewById(R.id.media_recycleView);
        // Idles until both batches are in the adapter.
        H5Bridges.idle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 23);
        assertEquals(23, grid.getAdapter().getItemCount());
        // Layout creates the view holders; without it findViewHolderForAdapterPosition would
        // return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity.IntentForResult toUpload = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(newest, toUpload.intent.getStringExtra(SellerUploadVideoActivity.VIDEO_URL_EXTRA));
        SellerUploadVideoActivity upload = launch(SellerUploadVideoActivity.class, toUpload.intent);
        // The upload screen previews the chosen file by starting the player on its path.
        assertEquals(Collections.singletonList(newest), TXVodPlayer.created().get(0).getStartedUrls());
        upload.findViewById(R.id.upload).performClick();
        H5Bridges.idle(upload::isFinishing);

        Intent result = shadowOf(upload).getResultIntent();
        String key = result.getStringExtra("video_upload_data");
        // The server stores the uploaded bytes under the returned key, so they must equal the
        // local file's bytes.
        assertArrayEquals(Files.readAllBytes(new File(newest).toPath()), backend.server.videos.file(key));
        // the answer goes back through the picker and the camera to the page
        shadowOf(select).receiveResult(toUpload.intent, shadowOf(upload).getResultCode(), result);
        // Each screen finishes once its child returns success, passing the child's code and data
        // up.
        assertTrue(select.isFinishing());
        shadowOf(camera).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(camera.isFinishing());
        // page.reply answers the page's original request with the camera's result, and the page
        // then runs the callback with the key.
        page.reply(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals("javascript:onVideo('" + key + "')", page.lastUrl());
    }

    @Test
    public void closedUploadLeavesTheCameraOpen() throws Exception {
        grantCameraAndStorage();
        MediaStoreProvider.register();
        MediaStoreProvider.addVideo("clip.mp4", 9_000, 100, false);
        H5Bridges page = H5Bridges.open(backend, "/h5/media.html");
        TakeVideoActivity camera = launch(TakeVideoActivity.class, takeVideoFromPage(page).intent);
        PLShortVideoRecorder recorder = PLShortVideoRecorder.created().get(0);

        // a picked clip's upload screen closed without uploading
        camera.findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult toSelect = shadowOf(camera).getNextStartedActivityForResult();
        SellerVideoSelectActivity select = launch(SellerVideoSelectActivity.class, toSelect.intent);
        RecyclerView grid = select.findViewById(R.id.media_recycleView);
        H5Bridges.idle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The upload screen returns RESULT_CANCELED with no data; the picker forwards its own
        // result, and the camera must stay open.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(camera).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertFalse(camera.isFinishing());

        // a recorded clip's upload screen closed without uploading: the next tap records again
        camera.findViewById(R.id.take).performClick();
        recorder.capture(6000);
        camera.findViewById(R.id.complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the recorded clip's upload is canceled, the camera must be able to record again on
        // the next take tap.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        camera.findViewById(R.id.take).performClick();
        assertTrue(recorder.isRecording());
    }

    @Test
    public void deniedPermissionClosesTheCamera() throws Exception {
        // Launched directly with its extras and without granted permissions, so the camera
        // finishes and no recorder is created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeVideoActivity.class)
                .putExtra("video_token", token).putExtra("video_call_back", "onVideo");
        TakeVideoActivity camera = launch(TakeVideoActivity.class, intent);

        assertTrue(camera.isFinishing());
        assertTrue(PLShortVideoRecorder.created().isEmpty());
    }

    @Test
    public void uploadAnswerWithoutKeyKeepsTheUploadScreen() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        // The upload screen uses this static token, issued with "hash". The test expects the
        // answer parsed from this upload to lead to the parse-failure toast, with the screen
        // staying open.
        com.welmenex.zhibo.module.camera.media.UploadConfig.uploadToken = backend.server.videos.issueUploadToken("hash");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerUploadVideoActivity.class)
                .putExtra(SellerUploadVideoActivity.VIDEO_URL_EXTRA, clip.getPath()).putExtra("video_call_back", "onVideo");
        SellerUploadVideoActivity upload = launch(SellerUploadVideoActivity.class, intent);

        upload.findViewById(R.id.upload).performClick();
        // The custom toast shows its text in the toast_tv view; the test idles until that text
        // appears.
        H5Bridges.idle(() -> ShadowToast.showedCustomToast("上传失败，解析异常", R.id.toast_tv));

        assertTrue(ShadowToast.showedCustomToast("上传失败，解析异常", R.id.toast_tv));
        assertFalse(upload.isFinishing());
    }
}
