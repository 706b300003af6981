/*
 * Voice recognition request from the page; startRecord compares status with "1" using equals, so
 * null, "0" or any other value means stop.
 */
package com.welmenex.zhibo.bean;

/**
 * 页面的语音识别请求：status "1" 开始，其他结束；token 为识别服务的令牌。
 */
public class JsVoiceRecordBean {

    private String status;
    private String token;
    private String call_back_func;

    public String getToken() {
        return token;
    }

    public String getCall_back_func() {
        return call_back_func;
    }

    public boolean startRecord() {
        return "1".equals(status);
    }
}
