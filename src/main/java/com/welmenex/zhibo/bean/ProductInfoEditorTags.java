/*
 * Pairs a tag's text content with a target_url, both plain strings set and read without checks.
 */
package com.welmenex.zhibo.bean;

public class ProductInfoEditorTags {
    private String content;
    private String target_url;

    public String getContent() {
        return content;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }
}
