/*
 * Launches ImagePreviewActivity through its own startFromNativeForResult helper from a bare caller
 * and checks its two ways out. Confirming the delete dialog finishes with RESULT_OK, and an empty
 * url finishes during setup with a toast and RESULT_CANCELED.
 */
package com.welmenex.zhibo.module.sellerpictrue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.pics.TestPictures;

/** Previewing a taken photo with delete, started as the photo screens' callers start it. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    private static ImagePreviewActivity start(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePreviewActivity.startFromNativeForResult(caller, url, true, 17);
        // The intent the helper started is read back from the caller and used to build the screen,
        // so its extras are exactly those the helper put in.
        return Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void confirmedDeleteReturnsOk() throws Exception {
        ImagePreviewActivity activity = start(TestPictures.png("taken.png"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_delete).getVisibility());

        activity.findViewById(R.id.img_delete).performClick();
        // Delete asks first. Finishing with RESULT_OK comes only after the confirm button of the
        // latest shown dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_btn_confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyUrlClosesWithToast() {
        ImagePreviewActivity activity = start("");

        // An empty url is refused at setup: the screen shows the toast and finishes without
        // setting a result, so the code stays RESULT_CANCELED.
        assertEquals("图片链接无效，预览失败", H5Bridges.toast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
