// Stand-in for EasyImgCompress (com.zs.easy.imgcompress, JitPack only): single-picture compress callback.
package com.zs.easy.imgcompress.listener;

import java.io.File;

public interface OnCompressSinglePicListener {
    void onStart();

    void onError(String error);

    void onSuccess(File file);
}
