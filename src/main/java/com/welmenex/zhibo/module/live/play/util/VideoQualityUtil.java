/*
 * Builds a readable quality label from a bitrate item's rank and its frame size.
 */
package com.welmenex.zhibo.module.live.play.util;

import com.tencent.rtmp.TXBitrateItem;

/**
 * HLS 码率项转成清晰度名称（按码率从低到高的序号）。
 */
public final class VideoQualityUtil {

    private static final String[] TITLES = {"流畅", "标清", "高清", "超清", "蓝光"};

    private VideoQualityUtil() {
    }

    public static String convert(TXBitrateItem item, int index) {
        // The index is clamped to 0..4. Index 7 with a 1280x720 item gives "蓝光 1280x720", and -1
        // gives the first title.
        return TITLES[Math.max(0, Math.min(index, TITLES.length - 1))] + " " + item.width + "x" + item.height;
    }
}
