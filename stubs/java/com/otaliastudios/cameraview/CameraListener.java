// Stand-in for CameraView 2.7.2's CameraListener (com.otaliastudios.cameraview, see CameraView).
package com.otaliastudios.cameraview;

import androidx.annotation.NonNull;

public abstract class CameraListener {

    public void onPictureTaken(@NonNull PictureResult result) {
    }
}
