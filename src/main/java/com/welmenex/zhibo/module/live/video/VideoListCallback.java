/*
 * Receives either the loaded video list or an integer error code.
 */
package com.welmenex.zhibo.module.live.video;

import java.util.List;

public interface VideoListCallback {
    void onListLoaded(List<VideoInfo> videoInfos);
    void onFail(int errorCode);
}
