// Stand-in for CameraView 2.7.2's FileCallback (com.otaliastudios.cameraview, see CameraView).
package com.otaliastudios.cameraview;

import androidx.annotation.Nullable;

import java.io.File;

public interface FileCallback {
    void onFileReady(@Nullable File file);
}
