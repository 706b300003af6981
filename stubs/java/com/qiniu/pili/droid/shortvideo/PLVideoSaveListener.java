// Stand-in for Qiniu PLDroid ShortVideo (com.qiniu.pili.droid.shortvideo; vendor AAR, native recorder): callbacks of joining the sections into one file.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
