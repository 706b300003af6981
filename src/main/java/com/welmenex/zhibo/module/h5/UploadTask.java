/*
 * Runnable that uploads one file through QiniuUploader under fileKey with the upload token from
 * the fragment's openPhotoBean. It hands the result to an UploadCompletion, which uses positions,
 * photos and index.
 */
package com.welmenex.zhibo.module.h5;

import com.welmenex.zhibo.utils.QiniuUploader;

import java.util.ArrayList;
import java.util.Map;

class UploadTask implements Runnable {

    final BaseH5Fm fragment;
    final String filePath;
    final String fileKey;
    final Map positions;
    final ArrayList photos;
    final int index;

    UploadTask(BaseH5Fm fragment, String filePath, String fileKey, Map positions,
               ArrayList photos, int index) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.fileKey = fileKey;
        this.positions = positions;
        this.photos = photos;
        this.index = index;
    }

    @Override
    public void run() {
        QiniuUploader.uploadFile(filePath, fileKey, fragment.openPhotoBean.getUpload_token(), new UploadCompletion(this));
    }
}
