// Stand-in for Tencent IM SDK's TIMManager together with the IM cloud behind it: sign-in, group members, message history; a test or run hands it incoming messages.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callbacks are answered at once on the calling thread. Sign-in needs init first and a non-empty
 * user id and UserSig that has not expired. Incoming messages ({@link #deliverGroupMessage}, {@link #deliverC2CMessage})
 * are kept in the conversation's history and handed to the message listeners when the signed-in
 * user may see them (a member of the group, or the C2C receiver).
 */
public class TIMManager {
    private static TIMManager instance = new TIMManager();

    private boolean initialized;
    private int sdkAppId;
    private TIMUserConfig userConfig;
    private String loginUser;
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Map<String, List<TIMMessage>> history = new HashMap<>();
    private final List<TIMMessage> sentMessages = new ArrayList<>();
    private final Set<String> expiredUserSigs = new HashSet<>();

    public static TIMManager getInstance() {
        return instance;
    }

    /** Forgets every sign-in, group and message (a fresh IM service, e.g. between tests). */
    public static void reset() {
        instance = new TIMManager();
    }

    public boolean init(Context context, TIMSdkConfig config) {
        initialized = true;
        sdkAppId = config.getSdkAppId();
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (!initialized) {
            callBack.onError(6013, "sdk not initialized");
            return;
        }
        if (isEmpty(identifier) || isEmpty(userSig)) {
            callBack.onError(70003, "invalid usersig");
            return;
        }
        if (expiredUserSigs.contains(userSig)) {
            callBack.onError(70001, "usersig expired");
            return;
        }
        loginUser = identifier;
        callBack.onSuccess();
        if (userConfig != null && userConfig.getConnectionListener() != null) {
            userConfig.getConnectionListener().onConnected();
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser == null ? "" : loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, type, peer);
    }

    // ---- the IM service's side ----

    /** A message someone else sent to the group; returns it as the app will receive it. */
    public TIMMessage deliverGroupMessage(String groupId, String senderId, String senderNickname, String senderFaceUrl, TIMElem elem) {
        TIMMessage msg = message(senderId, senderNickname, senderFaceUrl, elem);
        msg.setConversation(getConversation(TIMConversationType.Group, groupId));
        historyOf(TIMConversationType.Group, groupId).add(msg);
        if (loginUser != null && members(groupId).contains(loginUser)) {
            notifyListeners(msg);
        }
        return msg;
    }

    /** A one-to-one message from senderId to the signed-in user. */
    public TIMMessage deliverC2CMessage(String senderId, String senderNickname, TIMElem elem) {
        TIMMessage msg = message(senderId, senderNickname, "", elem);
        msg.setConversation(getConversation(TIMConversationType.C2C, senderId));
        historyOf(TIMConversationType.C2C, senderId).add(msg);
        if (loginUser != null) {
            notifyListeners(msg);
        }
        return msg;
    }

    /** The group is dissolved; its members get the group-system notice. */
    public void destroyGroup(String groupId) {
        boolean seen = loginUser != null && members(groupId).contains(loginUser);
        groupMembers.remove(groupId);
        if (seen) {
            TIMMessage msg = message("@TIM#SYSTEM", "", "", new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId));
            msg.setConversation(getConversation(TIMConversationType.Group, groupId));
            notifyListeners(msg);
        }
    }

    /** The IM service stops accepting this UserSig: signing in with it fails with 70001. */
    public void expireUserSig(String userSig) {
        expiredUserSigs.add(userSig);
    }

    /** Adds a member as if that user had joined from elsewhere (e.g. an earlier session never left). */
    public void addGroupMember(String groupId, String userId) {
        members(groupId).add(userId);
    }

    public boolean isGroupMember(String groupId, String userId) {
        return members(groupId).contains(userId);
    }

    /** Every message the app sent, in order. */
    public List<TIMMessage> getSentMessages() {
        return Collections.unmodifiableList(sentMessages);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    // ---- used by TIMGroupManager and TIMConversation ----

    boolean isLoggedIn() {
        return loginUser != null;
    }

    Set<String> members(String groupId) {
        Set<String> members = groupMembers.get(groupId);
        if (members == null) {
            members = new HashSet<>();
            groupMembers.put(groupId, members);
        }
        return members;
    }

    List<TIMMessage> historyOf(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        List<TIMMessage> list = history.get(key);
        if (list == null) {
            list = new ArrayList<>();
            history.put(key, list);
        }
        return list;
    }

    void recordSent(TIMMessage msg) {
        sentMessages.add(msg);
    }

    private static TIMMessage message(String senderId, String nickname, String faceUrl, TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.setSender(senderId);
        msg.setSenderProfile(nickname, faceUrl);
        msg.addElement(elem);
        return msg;
    }

    private void notifyListeners(TIMMessage msg) {
        List<TIMMessage> msgs = Collections.singletonList(msg);
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
