// Stand-in for Tencent IM SDK's TIMMessage.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender = "";
    private String senderNickname = "";
    private String senderFaceUrl = "";
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public int getElementCount() {
        return elements.size();
    }

    public String getSender() {
        return sender;
    }

    public boolean setSender(String sender) {
        this.sender = sender;
        return true;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getSenderFaceUrl() {
        return senderFaceUrl;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void setSenderProfile(String nickname, String faceUrl) {
        this.senderNickname = nickname == null ? "" : nickname;
        this.senderFaceUrl = faceUrl == null ? "" : faceUrl;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }
}
