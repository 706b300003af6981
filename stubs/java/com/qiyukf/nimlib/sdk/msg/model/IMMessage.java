// Stand-in for the Qiyu/NIM SDK's IMMessage (not served): a text message of a session.
package com.qiyukf.nimlib.sdk.msg.model;

public class IMMessage {
    private final String sessionId;
    private final String content;

    public IMMessage(String sessionId, String content) {
        this.sessionId = sessionId;
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }
}
