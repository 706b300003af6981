// Stand-in for the Qiyu SDK's UnicornMessageBuilder (not served).
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public final class UnicornMessageBuilder {

    /** The session of the chat in progress, as the cloud would have assigned it. */
    private static String sessionId = "";

    private UnicornMessageBuilder() {
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static IMMessage buildTextMessage(String sessionId, String text) {
        return new IMMessage(sessionId, text);
    }
}
