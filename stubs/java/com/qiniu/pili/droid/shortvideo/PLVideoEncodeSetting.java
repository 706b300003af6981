// Stand-in for Qiniu PLDroid ShortVideo (com.qiniu.pili.droid.shortvideo; vendor AAR, native recorder): video encoder setting, kept as given.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {

    public enum VIDEO_ENCODING_SIZE_LEVEL { VIDEO_ENCODING_SIZE_LEVEL_720P_3 }

    private VIDEO_ENCODING_SIZE_LEVEL sizeLevel;
    private int bitrate;
    private int fps;
    private boolean hwCodec;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
        sizeLevel = level;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public PLVideoEncodeSetting setEncodingFps(int fps) {
        this.fps = fps;
        return this;
    }

    /**
     * The flag is stored but nothing in this stub reads it, whereas in the SDK it chooses hardware
     * or software encoding.
     */
    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        hwCodec = enabled;
        return this;
    }

    public int getEncodingBitrate() {
        return bitrate;
    }

    public int getEncodingFps() {
        return fps;
    }
}
