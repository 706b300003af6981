/*
 * Drives the legacy ImageSelectActivity over Robolectric's media provider. galleryPng registers a
 * MediaStore row and writes a real PNG where its DATA column points, so the activity's scan finds
 * readable files. start() mounts external storage, builds the activity with the given extras,
 * waits for the grid adapter, then measures and lays out the grid so its tiles exist. tap() clicks
 * one tile's image and runs the main looper. Results come back with code 12 and an "images" string
 * list, and the tests cover the selection limit, the clip flag with nothing chosen, an empty
 * gallery, and removed storage.
 */
package com.welmenex.zhibo.module.selectpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.pics.TestPictures;

/** The legacy picker, started as the H5 bridge's openPhoto starts it (maxCanSelect = the page's count). */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    /** A PNG registered in MediaStore (Robolectric's media provider) and written where its DATA column points. */
    private static String galleryPng(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The provider assigns the file path itself, so it is queried back from the new row rather
        // than chosen here.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            path = row.getString(0);
        }
        File file = new File(path);
        // The provider's directory may not exist yet, and the copy needs the parent.
        file.getParentFile().mkdirs();
        Files.copy(Paths.get(TestPictures.png(name)), file.toPath());
        return path;
    }

    private static ImageSelectActivity start(Intent extras) throws Exception {
        // Without a mounted state the activity reports unavailable storage and never sets an
        // adapter, as the last test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        extras.setClass(RuntimeEnvironment.getApplication(), ImageSelectActivity.class);
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class, extras).setup().visible().get();
        GridView grid = activity.findViewById(R.id.id_gridView);
        // The adapter is set only after the asynchronous gallery scan.
        H5Bridges.idle(() -> grid.getAdapter() != null);
        // A GridView creates its child tiles only during layout; without these two calls
        // getChildAt would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static void tap(ImageSelectActivity activity, int tile) {
        GridView grid = activity.findViewById(R.id.id_gridView);
        grid.getChildAt(tile).findViewById(R.id.id_item_image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void selectedImagesComeBackAsPaths() throws Exception {
        galleryPng("first.png");
        galleryPng("second.png");
        ImageSelectActivity activity = start(new Intent().putExtra("maxCanSelect", 1));
        GridView grid = activity.findViewById(R.id.id_gridView);
        // Reads the path behind the tile that will be tapped, so the returned list can be compared
        // with it.
        String tapped = ((ImageItem) grid.getAdapter().getItem(1)).path;
        assertTrue(new File(tapped).isFile());

        // tile 0 is the camera; a second pick over the limit is refused
        tap(activity, 1);
        // With maxCanSelect 1 the second pick is over the limit, so it shows the toast and leaves
        // the first selection alone.
        tap(activity, 2);
        assertEquals("你最多只能选择1张相片", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.select_image).performClick();

        assertTrue(activity.isFinishing());
        // The picker returns code 12, not RESULT_OK.
        assertEquals(12, shadowOf(activity).getResultCode());
        assertEquals(Collections.singletonList(tapped), shadowOf(activity).getResultIntent().getStringArrayListExtra("images"));
    }

    @Test
    public void confirmWithNothingSelectedSkipsClipping() throws Exception {
        galleryPng("only.png");
        // EXTRA_NEED_CLIP is set, yet with nothing selected confirm starts no clip screen and
        // returns an empty list straight away.
        ImageSelectActivity activity = start(new Intent().putExtra(ImageSelectActivity.EXTRA_NEED_CLIP, true));

        activity.findViewById(R.id.select_image).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(12, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringArrayListExtra("images").isEmpty());
    }

    @Test
    public void emptyGalleryClosesTheLoadingDialogAndTheFolderBarStaysShut() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // No gallery rows are inserted and the intent carries no extras.
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        // The loading dialog shown during the scan must be dismissed even when the scan finds
        // nothing.
        H5Bridges.idle(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Clicking the folder bar with no folders must not fail, and the grid still has no
        // adapter.
        activity.findViewById(R.id.id_bottom_ly).performClick();
        assertNull(((GridView) activity.findViewById(R.id.id_gridView)).getAdapter());
    }

    @Test
    public void unmountedStorageIsReported() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();

        // Removed storage is reported with a toast and the scan is never done, so the grid has no
        // adapter.
        assertEquals("当前存储卡不可用", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) activity.findViewById(R.id.id_gridView)).getAdapter());
    }
}
