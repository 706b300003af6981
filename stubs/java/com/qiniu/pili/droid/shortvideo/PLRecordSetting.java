// Stand-in for Qiniu PLDroid ShortVideo (com.qiniu.pili.droid.shortvideo; vendor AAR, native recorder): record setting: the duration limit and where sections are kept.
package com.qiniu.pili.droid.shortvideo;

import java.io.File;

public class PLRecordSetting {
    private long maxRecordDuration = 10 * 1000;
    private File videoCacheDir;

    public PLRecordSetting setMaxRecordDuration(long durationMs) {
        maxRecordDuration = durationMs;
        return this;
    }

    public long getMaxRecordDuration() {
        return maxRecordDuration;
    }

    public PLRecordSetting setVideoCacheDir(File dir) {
        videoCacheDir = dir;
        return this;
    }

    public File getVideoCacheDir() {
        return videoCacheDir;
    }
}
