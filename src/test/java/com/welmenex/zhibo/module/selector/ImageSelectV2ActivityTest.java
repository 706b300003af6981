/*
 * Starts ImageSelectV2Activity the way the H5 bridge does. start() fills a JsOpenPhotoBean with
 * count 2, an upload token and a callback name, resets PictureSelector's repeat-start guard, and
 * calls IntentHelper.openImageSelect from a bare caller activity. It then builds the picker from
 * the intent the caller started. pick() answers the gallery intent the picker started with a
 * one-item LocalMedia result. The tests read the picker's result intent, the toast and the
 * Backend's stored uploads.
 */
package com.welmenex.zhibo.module.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.bean.JsOpenPhotoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stub.pics.TestPictures;
import stub.server.Backend;

/** The PictureSelector picker, started as the H5 bridge's openNewPhoto starts it (auto upload). */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectV2ActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Only the upload token varies between tests; the empty string drives the failure case.
     */
    private static ImageSelectV2Activity start(String token) {
        JsOpenPhotoBean bean = new JsOpenPhotoBean();
        bean.setCount("2");
        bean.setUpload_token(token);
        bean.setCall_back_func("onPhotos");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // a fresh process on a device up a while: PictureSelector ignores a start within 600 ms of its last one
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        // With the last start time reset to zero, advancing the main looper clock by one second
        // puts this start outside the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        IntentHelper.openImageSelect(caller, bean, true, false, 18);
        // The caller's next started activity is the picker intent openImageSelect built, fed
        // straight into buildActivity.
        return Robolectric.buildActivity(ImageSelectV2Activity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** The user picks the picture in PictureSelector's own screen. */
    private static void pick(ImageSelectV2Activity activity, String path) {
        // The first activity the picker starts is PictureSelector's own screen; answering it with
        // RESULT_OK and putIntentResult plays the user's choice.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        ArrayList<LocalMedia> chosen = new ArrayList<>(Collections.singletonList(LocalMedia.generateLocalMedia(activity, path)));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
    }

    @Test
    public void pickedImageIsUploadedAndItsUrlReturned() throws Exception {
        String path = TestPictures.png("pick.png");
        ImageSelectV2Activity activity = start(backend.server.uploads.issueToken("plum"));

        pick(activity, path);
        // The upload runs asynchronously, and the picker finishes only after it, so the test idles
        // until isFinishing.
        H5Bridges.idle(activity::isFinishing);

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Collections.singletonList(path), result.getStringArrayListExtra(ImageSelectV2Activity.localPathsKey));
        assertEquals("onPhotos", result.getStringExtra(ImageSelectV2Activity.resultCallbackKey));
        // The server stores the upload under a key of its own choosing, and only one file was
        // uploaded, so the first key is it. The returned remote url must be the imgcdn.example
        // prefix plus that key.
        String key = backend.server.uploads.keys().iterator().next();
        assertEquals(Collections.singletonList("https://imgcdn.example/" + key), result.getStringArrayListExtra(ImageSelectV2Activity.remoteUrlsKey));
        assertTrue(Arrays.equals(Files.readAllBytes(Paths.get(path)), backend.server.uploads.file(key)));
    }

    @Test
    public void emptyUploadTokenFailsWithoutResult() throws Exception {
        // An empty token makes the upload fail after the pick.
        ImageSelectV2Activity activity = start("");

        pick(activity, TestPictures.png("pick.png"));
        H5Bridges.idle(activity::isFinishing);

        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // A failed upload sets no result, so the result code stays RESULT_CANCELED and there is no
        // result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void missingPhotoBeanIsRefused() {
        // The intent carries no photo bean at all, so the screen refuses it with a toast,
        // finishes, and never opens the gallery.
        ImageSelectV2Activity activity = Robolectric.buildActivity(ImageSelectV2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageSelectV2Activity.class)).setup().get();

        assertEquals("数据非法", H5Bridges.toast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
