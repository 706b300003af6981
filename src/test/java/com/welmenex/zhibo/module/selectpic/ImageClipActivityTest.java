/*
 * Starts ImageClipActivity with a list of local paths under EXTRA_IMAGE_PATHS, the way the pickers
 * start it. Each test waits while the crop view decodes, taps img_clip_all, waits until the screen
 * finishes, and reads the clipped paths from the result under the same key. Native graphics mode
 * makes the crop produce real pixels, so the output's bounds can be checked. Outputs are new files
 * named with a _clipped_ suffix followed by the source's position in the list.
 */
package com.welmenex.zhibo.module.selectpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.pics.TestPictures;

/** Clipping, started as the pickers start it (extra imagePaths). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop crops real pixels
public class ImageClipActivityTest {

    private static ImageClipActivity start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageClipActivity.class)
                .putExtra(ImageClipActivity.EXTRA_IMAGE_PATHS, new ArrayList<>(Collections.singletonList(path)));
        // visible() attaches the window, so the crop views are measured and laid out as on a
        // device.
        return Robolectric.buildActivity(ImageClipActivity.class, intent).setup().visible().get();
    }

    @Test
    public void clippingWritesTheCroppedFile() throws Exception {
        String source = TestPictures.png("shot.png");
        ImageClipActivity activity = start(source);
        // the crop view decodes the picture in the background before it can crop
        H5Bridges.idle(() -> false, 20);

        activity.findViewById(R.id.img_clip_all).performClick();
        H5Bridges.idle(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> clipped = shadowOf(activity).getResultIntent().getStringArrayListExtra(ImageClipActivity.EXTRA_IMAGE_PATHS);
        assertEquals(1, clipped.size());
        File out = new File(clipped.get(0));
        // The crop goes to a new file; the source is not overwritten.
        assertNotEquals(source, out.getAbsolutePath());
        // Index 0 is the source's position in the list.
        assertTrue(out.getName().endsWith("_clipped_0.jpg"));
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getAbsolutePath(), bounds);
        // a square crop of the 64x48 picture
        assertEquals(bounds.outWidth, bounds.outHeight);
        assertTrue(bounds.outWidth > 0);
    }

    @Test
    public void pageWhoseSourceIsGoneIsLeftOutOfTheClips() throws Exception {
        String gone = TestPictures.png("gone.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageClipActivity.class)
                .putExtra(ImageClipActivity.EXTRA_IMAGE_PATHS, new ArrayList<>(Arrays.asList(gone, TestPictures.png("kept.png"))));
        // Only onCreate runs before the delete, so gone.png exists when the list is read but is
        // missing by the time the pages load and crop.
        ActivityController<ImageClipActivity> controller = Robolectric.buildActivity(ImageClipActivity.class, intent).create();
        new File(gone).delete();
        ImageClipActivity activity = controller.start().resume().visible().get();
        H5Bridges.idle(() -> false, 20);

        activity.findViewById(R.id.img_clip_all).performClick();
        H5Bridges.idle(activity::isFinishing);
        List<String> clipped = shadowOf(activity).getResultIntent().getStringArrayListExtra(ImageClipActivity.EXTRA_IMAGE_PATHS);
        assertEquals(1, clipped.size());
        // kept.png keeps its original position 1 in the suffix even though the earlier entry was
        // dropped, so indices are not renumbered.
        assertTrue(clipped.get(0).endsWith("_clipped_1.jpg"));
    }

    @Test
    public void missingSourceFileClosesTheScreen() {
        // The file is never written, so no page can be cropped: the screen shows the empty-list
        // toast and finishes at once.
        ImageClipActivity activity = start(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png").getPath());

        assertEquals("待裁剪的本地图片列表为空", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
