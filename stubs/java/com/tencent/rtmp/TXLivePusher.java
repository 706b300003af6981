// Stand-in for Tencent LiteAV's live pusher (camera capture + RTMP push): records what it is asked; a test or run fires its events.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the state a real pusher would have (preview view, push URL, config, quality, mirror) and the
 * calls made on it, in order. startPusher accepts rtmp:// addresses only and answers -1 otherwise,
 * as the SDK does for an invalid address. Push events and network statistics come from
 * {@link #emitPushEvent} and {@link #emitNetStatus}, standing in for the camera and the network.
 */
public class TXLivePusher {
    private final List<String> calls = new ArrayList<>();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXLivePushConfig config;
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean frontCamera = true;
    private boolean mirror;
    private int videoQuality;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        calls.add("setConfig");
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        calls.add("setPushListener");
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        calls.add("startCameraPreview");
        this.previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        calls.add("stopCameraPreview");
        this.previewView = null;
    }

    public int startPusher(String url) {
        calls.add("startPusher " + url);
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        this.pushUrl = url;
        return 0;
    }

    public void stopPusher() {
        calls.add("stopPusher");
        this.pushUrl = null;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        calls.add("setVideoQuality " + quality);
        this.videoQuality = quality;
    }

    public void switchCamera() {
        calls.add("switchCamera");
        frontCamera = !frontCamera;
    }

    public boolean setMirror(boolean enable) {
        calls.add("setMirror " + enable);
        this.mirror = enable;
        return true;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** Delivers a push event (e.g. 1101 network busy) to the registered listener, as the SDK would. */
    public void emitPushEvent(int event, Bundle param) {
        if (listener != null) {
            listener.onPushEvent(event, param);
        }
    }

    /** Delivers a network statistics report to the registered listener. */
    public void emitNetStatus(Bundle status) {
        if (listener != null) {
            listener.onNetStatus(status);
        }
    }

    public List<String> getCalls() {
        return calls;
    }

    public boolean isPushing() {
        return pushUrl != null;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public boolean isPreviewing() {
        return previewView != null;
    }

    public TXCloudVideoView getPreviewView() {
        return previewView;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public ITXLivePushListener getPushListener() {
        return listener;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isMirror() {
        return mirror;
    }

    public int getVideoQuality() {
        return videoQuality;
    }
}
