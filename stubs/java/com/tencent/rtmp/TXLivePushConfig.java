// Stand-in for Tencent LiteAV's push configuration: keeps the values it is given, for the pusher and for tests.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    private int hardwareAcceleration;
    private boolean ans;
    private boolean touchFocus = true;
    private Bitmap watermark;
    private float watermarkX;
    private float watermarkY;
    private float watermarkWidth;

    public void setHardwareAcceleration(int accel) {
        this.hardwareAcceleration = accel;
    }

    public void enableANS(boolean enable) {
        this.ans = enable;
    }

    public void setTouchFocus(boolean touchFocus) {
        this.touchFocus = touchFocus;
    }

    /** x, y and width are fractions of the video size. */
    public void setWatermark(Bitmap watermark, float x, float y, float width) {
        this.watermark = watermark;
        this.watermarkX = x;
        this.watermarkY = y;
        this.watermarkWidth = width;
    }

    public int getHardwareAcceleration() {
        return hardwareAcceleration;
    }

    public boolean isANSEnabled() {
        return ans;
    }

    public boolean isTouchFocus() {
        return touchFocus;
    }

    public Bitmap getWatermark() {
        return watermark;
    }

    public float getWatermarkX() {
        return watermarkX;
    }

    public float getWatermarkY() {
        return watermarkY;
    }

    public float getWatermarkWidth() {
        return watermarkWidth;
    }
}
