/*
 * Recognition result sent back to the page and built through the setters; status and text start
 * out null.
 */
package com.welmenex.zhibo.bean;

/**
 * 回给页面的语音识别结果。
 */
public class JsVoiceRecordResult {

    private String status;
    private String text;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
