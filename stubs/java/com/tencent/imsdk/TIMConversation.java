// Stand-in for Tencent IM SDK's TIMConversation: sends into and reads the history kept by the IM stand-in (TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMManager im;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMManager im, TIMConversationType type, String peer) {
        this.im = im;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Unlike the real SDK, nothing goes over a network: the message only joins the in-memory
     * history kept by TIMManager, and the callback runs before sendMessage returns.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        if (!im.isLoggedIn()) {
            callBack.onError(6014, "not logged in");
            return;
        }
        if (type == TIMConversationType.Group && !im.members(peer).contains(im.getLoginUser())) {
            callBack.onError(10007, "not a group member");
            return;
        }
        msg.setSender(im.getLoginUser());
        msg.setConversation(this);
        im.historyOf(type, peer).add(msg);
        im.recordSent(msg);
        callBack.onSuccess(msg);
    }

    /** Up to count messages, newest first, older than lastMsg when one is given. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        if (!im.isLoggedIn()) {
            callBack.onError(6014, "not logged in");
            return;
        }
        List<TIMMessage> all = im.historyOf(type, peer);
        int end = lastMsg == null ? all.size() : Math.max(0, all.indexOf(lastMsg));
        List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(all.get(i));
        }
        callBack.onSuccess(result);
    }
}
