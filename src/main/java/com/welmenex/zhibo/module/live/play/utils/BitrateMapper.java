/*
 * A second name for the bitrate-to-label mapping: map passes both arguments straight to
 * VideoQualityUtil.convert, so the labels match.
 */
package com.welmenex.zhibo.module.live.play.utils;

import com.tencent.rtmp.TXBitrateItem;
import com.welmenex.zhibo.module.live.play.util.VideoQualityUtil;

/**
 * HLS 码率项转成清晰度名称（同 VideoQualityUtil）。
 */
public final class BitrateMapper {

    private BitrateMapper() {
    }

    public static String map(TXBitrateItem item, int index) {
        return VideoQualityUtil.convert(item, index);
    }
}
