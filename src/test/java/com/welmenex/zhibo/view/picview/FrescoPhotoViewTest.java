package com.welmenex.zhibo.view.picview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.facebook.drawee.view.DraweeHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** J36: a photo view loads a url through Fresco (started by PlumApplication); an empty url starts no request. */
@RunWith(RobolectricTestRunner.class)
public class FrescoPhotoViewTest {

    @Test
    public void urlStartsARequestAndAnEmptyOneNone() throws Exception {
        FrescoPhotoView view = new FrescoPhotoView(RuntimeEnvironment.getApplication());
        Field field = FrescoPhotoView.class.getDeclaredField("imageHolder");
        field.setAccessible(true);
        DraweeHolder<?> holder = (DraweeHolder<?>) field.get(view);

        view.loadUrl("");
        view.loadUrl(null);
        assertNull(holder.getController());

        view.loadUrl("file:///data/photo.png");
        assertNotNull(holder.getController());
    }
}
