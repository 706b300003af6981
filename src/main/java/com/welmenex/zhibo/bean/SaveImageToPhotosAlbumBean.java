/*
 * Carries an image url to save and the name of the callback function, both plain strings with no
 * checks.
 */
package com.welmenex.zhibo.bean;

public class SaveImageToPhotosAlbumBean {
    private String call_back_func;
    private String url;
    public String getCall_back_func() {
        return call_back_func;
    }

    public String getUrl() {
        return url;
    }

    public void setCall_back_func(String call_back_func) {
        this.call_back_func = call_back_func;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
