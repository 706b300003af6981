// Stand-in for CameraView 2.7.2's PictureResult (com.otaliastudios.cameraview, see CameraView).
package com.otaliastudios.cameraview;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The taken JPEG; toFile writes it off the main thread and answers on the main thread (null on failure). */
public class PictureResult {

    private final byte[] data;

    PictureResult(byte[] data) {
        this.data = data;
    }

    public void toFile(@NonNull File file, @NonNull FileCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File written = file;
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                written = null;
            }
            File result = written;
            mainHandler.post(() -> callback.onFileReady(result));
        }, "PictureResult").start();
    }
}
