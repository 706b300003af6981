package com.welmenex.zhibo.view.picview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeHolder;
import com.welmenex.zhibo.H5Bridges;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import stub.pics.TestPictures;

/** A photo view loads a url through Fresco (started by PlumApplication) and shows the decoded picture; an empty url starts no request. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into a pooled bitmap (inBitmap)
public class FrescoPhotoViewTest {

    @Test
    public void urlShowsTheDecodedPictureAndAnEmptyOneStartsNone() throws Exception {
        FrescoPhotoView view = new FrescoPhotoView(RuntimeEnvironment.getApplication());
        Field field = FrescoPhotoView.class.getDeclaredField("imageHolder");
        field.setAccessible(true);
        DraweeHolder<?> holder = (DraweeHolder<?>) field.get(view);

        view.loadUrl("");
        view.loadUrl(null);
        assertNull(holder.getController());

        view.loadUrl("file://" + TestPictures.png("photo.png"));
        assertNotNull(holder.getController());
        holder.onAttach();
        H5Bridges.idle(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());

        // the drawee lets go of the image and the cache is emptied: the picture shown stays whole
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        holder.onDetach();
        H5Bridges.idle(() -> false, 5);
        Fresco.getImagePipeline().clearMemoryCaches();
        assertFalse(shown.isRecycled());
    }
}
