/*
 * Exercises TakePictrueNewActivity, which hands its result over as a sticky TakePictrueJsonBean on
 * EventBus. Tests open it through IntentHelper with a JSON job whose token the stub backend
 * issued, and take pictures through the stub camera. They then press complete, wait for the screen
 * to finish, and read the sticky bean, checking each posted key against the bytes the server
 * stored. In flaw mode the screen also sets RESULT_UPLOAD_DONE. The @After hook removes the sticky
 * bean so each test reads only its own result.
 */
package com.welmenex.zhibo.module.sellerpictrue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.otaliastudios.cameraview.CameraView;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.bean.TakePictrueItemBean;
import com.welmenex.zhibo.bean.TakePictrueJsonBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stub.pics.TestPictures;
import stub.server.Backend;

/** The product photo screen, started as the H5 bridge's takePhotos starts it; the result is a sticky bean. */
@RunWith(RobolectricTestRunner.class)
public class TakePictrueNewActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void dropSticky() {
        EventBus.getDefault().removeStickyEvent(TakePictrueJsonBean.class);
    }

    /**
     * Opens the screen for a single slot named "主图" with a max count of 1 and a freshly issued
     * token.
     */
    private TakePictrueNewActivity start() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String json = "{\"type\":\"photo\",\"token\":\"" + backend.server.uploads.issueToken("plum")
                + "\",\"call_back_func\":\"onTaken\",\"photoMaxCount\":1,\"data\":{\"photos\":[{\"name\":\"主图\"}]}}";
        IntentHelper.openTakePicture(caller, json);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(TakePictrueNewActivity.class, intent).setup().get();
    }

    @Test
    public void takenPictureJoinsListAndIsPostedWithItsKey() throws Exception {
        TakePictrueNewActivity activity = start();
        CameraView.setNextPicture(TestPictures.jpeg());
        activity.findViewById(R.id.takepictrue_take).performClick();
        View confirm = activity.findViewById(R.id.takepictrue_confirmlayout);
        H5Bridges.idle(() -> confirm.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.takepictrue_confirm).performClick();
        // a second shot of the same slot, a second later, cancelled: the confirmed one stays
        ReflectionHelpers.setField(activity, "lastClickTime", 0L);
        CameraView.setNextPicture(TestPictures.jpeg());
        activity.findViewById(R.id.takepictrue_take).performClick();
        H5Bridges.idle(() -> confirm.getVisibility() == View.VISIBLE);
        // Cancelling the second shot must leave the first confirmed one in its slot.
        activity.findViewById(R.id.takepictrue_cacel).performClick();

        activity.findViewById(R.id.takepictrue_complete).performClick();
        H5Bridges.idle(activity::isFinishing);

        TakePictrueJsonBean posted = EventBus.getDefault().getStickyEvent(TakePictrueJsonBean.class);
        List<TakePictrueItemBean> photos = posted.getData().getPhotos();
        assertEquals("onTaken", posted.getCall_back_func());
        // Still one photo: the cancelled shot neither replaced nor added an entry, and the bytes
        // stored under the posted key are the camera's JPEG.
        assertEquals(1, photos.size());
        assertEquals("主图", photos.get(0).getName());
        assertArrayEquals(TestPictures.jpeg(), backend.server.uploads.file(photos.get(0).getPhoto()));
    }

    @Test
    public void flawShotBesideAPhotoAlreadyThereReturnsBoth() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String json = "{\"type\":\"photo\",\"token\":\"" + backend.server.uploads.issueToken("plum")
                + "\",\"call_back_func\":\"onFlaw\",\"photoMaxCount\":2,\"data\":{\"photos\":[{\"name\":\"划痕\",\"photo\":\"old-key\"},{\"name\":\"磨损\"}]}}";
        // Opened in flaw mode with two slots. The first already carries "old-key", and the one
        // shot taken ends up in the second slot.
        IntentHelper.openTakePictureNew(caller, json, TakePictrueNewActivity.TYPE_FLAW);
        TakePictrueNewActivity activity = Robolectric.buildActivity(TakePictrueNewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        CameraView.setNextPicture(TestPictures.jpeg());
        activity.findViewById(R.id.takepictrue_take).performClick();
        View confirm = activity.findViewById(R.id.takepictrue_confirmlayout);
        H5Bridges.idle(() -> confirm.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.takepictrue_confirm).performClick();

        activity.findViewById(R.id.takepictrue_complete).performClick();
        H5Bridges.idle(activity::isFinishing);

        // Flaw mode finishes with RESULT_UPLOAD_DONE. The existing key comes back as it was, and
        // the new entry's key holds the uploaded JPEG.
        assertEquals(TakePictrueNewActivity.RESULT_UPLOAD_DONE, shadowOf(activity).getResultCode());
        List<TakePictrueItemBean> photos = EventBus.getDefault().getStickyEvent(TakePictrueJsonBean.class).getData().getPhotos();
        assertEquals("old-key", photos.get(0).getPhoto());
        assertArrayEquals(TestPictures.jpeg(), backend.server.uploads.file(photos.get(1).getPhoto()));
    }

    @Test
    public void completeWithoutPhotoAsksForOne() {
        TakePictrueNewActivity activity = start();

        // Complete with no shot taken shows the prompt, keeps the screen open and uploads nothing.
        activity.findViewById(R.id.takepictrue_complete).performClick();

        assertEquals("请拍完商品图再保存哦~", H5Bridges.toast());
        assertFalse(activity.isFinishing());
        assertTrue(backend.server.uploads.keys().isEmpty());
    }
}
