/*
 * Describes one selectable play stream: a URL, a definition label and an int default marker. The
 * marker is primitive, so a missing value reads 0.
 */
package com.welmenex.zhibo.bean;

public class LiveStreamBean {
    private String definitionText;
    private int isdefault;
    private String playUrl;

    public String getDefinitionText() {
        return definitionText;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setDefinitionText(String definitionText) {
        this.definitionText = definitionText;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
