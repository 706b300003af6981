// Stand-in for the Qiyu SDK's MessageService (not served): records each message sent.
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class MessageService {

    private static final List<IMMessage> SENT = new ArrayList<>();

    private MessageService() {
    }

    public static void sendMessage(IMMessage message) {
        SENT.add(message);
    }

    public static List<IMMessage> getSentMessages() {
        return SENT;
    }
}
