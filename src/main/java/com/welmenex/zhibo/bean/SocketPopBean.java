/*
 * Describes a popup: a popupPath, an image url and a target url as strings, plus expires and
 * timestamp as longs. The longs read 0 until set, and the class does no comparison between them,
 * so any expiry check against timestamp is left to the caller.
 */
package com.welmenex.zhibo.bean;

public class SocketPopBean {
    private String popupPath;
    private String imgUrl;
    private String targetUrl;
    private long expires;
    private long timestamp;

    public long getExpires() {
        return expires;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPopupPath() {
        return popupPath;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPopupPath(String popupPath) {
        this.popupPath = popupPath;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
