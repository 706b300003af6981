/*
 * Builds one 64 by 48 solid red bitmap per call and encodes it: png writes it as a PNG into the
 * application's files directory and returns the absolute path, and jpeg returns JPEG bytes at
 * quality 90.
 */
package stub.pics;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Picture files written by the tests. */
public final class TestPictures {

    private TestPictures() {
    }

    /** A small PNG in the app's files dir. */
    public static String png(String name) throws IOException {
        // An existing file of that name is truncated and rewritten, so tests can reuse a name.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The JPEG bytes a camera delivers. */
    public static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static Bitmap bitmap() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }
}
