/*
 * Keeps one lazily created shared instance that owns an HTTP client and slots for a list, URL and
 * result callback. The private notify helpers pass a URL, a success or an error code to whichever
 * callback is currently set, and do nothing when that slot is null, so a caller may leave any
 * callback unset.
 */
package com.welmenex.zhibo.module.live.video;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.welmenex.zhibo.module.live.play.model.PlayEventListener;

import okhttp3.OkHttpClient;

public class VideoDataMgr {
    private static VideoDataMgr instance;
    private OkHttpClient httpClient;
    private final String tag = "VideoDataMgr";
    private ArrayList<PlayEventListener> playListeners;
    private VideoListCallback listCallback;
    private VideoUrlCallback urlCallback;
    private VideoResultCallback resultCallback;

    private VideoDataMgr(){
        // Connect, read and write each time out after 5 seconds, so a stalled request fails
        // instead of waiting indefinitely.
        httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The instance is built on the first call and reused on every later call.
     */
    public static VideoDataMgr getInstance() {
        if (instance == null) {
            instance = new VideoDataMgr();
        }
        return instance;
    }

    private void notifyUrlFailed(int errorCode) {
        if (urlCallback != null) {
            urlCallback.onFail(errorCode);
        }
    }

    private void notifyUrlReady(String url) {
        if (urlCallback != null) {
            urlCallback.onUrl(url);
        }
    }

    private void notifyResultFailed(int errorCode) {
        if (resultCallback != null) {
            resultCallback.onFail(errorCode);
        }
    }

    private void notifyResultSuccess() {
        if (resultCallback != null) {
            resultCallback.onSuccess();
        }
    }

    public void setListCallback(VideoListCallback callback) {
        listCallback = callback;
    }


    public void setUrlCallback(VideoUrlCallback callback) {
        urlCallback = callback;
    }
}
