// Stand-in for Qiniu PLDroid ShortVideo (com.qiniu.pili.droid.shortvideo; vendor AAR, native recorder): upload progress callback.
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadProgressListener {
    void onUploadProgress(String fileName, double percent);
}
