/*
 * Connects one live room to the Tencent IM SDK. initialize must run first: it registers the SDK
 * config, the connection listener and this object as the message listener, then logs in and
 * records the user id. A successful jionGroup sets the single current groupId, which quitGroup and
 * unInitialize clear. New messages and fetched history both pass through handleMessage, which
 * keeps group messages of the current group and custom one-to-one elements, then routes each
 * element by type and, for custom data, by JSON shape to the IMMessageListener. Nothing is
 * dispatched while no listener is set.
 */
package com.welmenex.zhibo.module.live.im;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMValueCallBack;
import com.welmenex.zhibo.bean.CustomMessage;
import com.welmenex.zhibo.bean.LiveMessageBean;
import com.welmenex.zhibo.bean.im.CommonJson;
import com.welmenex.zhibo.utils.logs.LogUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 直播间 IM 消息管理：登录、进出群、历史消息、发送自定义消息，并把收到的消息分发给 {@link IMMessageListener}
 * <p>
 * 群消息的内容：
 * <ul>
 * <li>文本元素：观众发言 -> onGroupTextMessage（无等级）</li>
 * <li>自定义元素，JSON 带 cmdType：平台消息 {@link LiveMessageBean} -> onPusherChanged</li>
 * <li>自定义元素，{@link CommonJson}：cmd "CustomTextMsg" -> onGroupTextMessage（data 为 {@link CustomMessage}），
 * cmd "CustomCmdMsg" -> onGroupCustomMessage（data 原样的 JSON）</li>
 * <li>群系统消息"解散群" -> onGroupDestroyed</li>
 * </ul>
 * 单聊的自定义元素 -> onC2CCustomMessage。
 */
public class IMMessageMgr implements TIMMessageListener {
    /**
     * The two cmd values of CommonJson messages this class dispatches; any other cmd is only
     * logged.
     */
    private static final String CMD_TEXT = "CustomTextMsg";
    private static final String CMD_CUSTOM = "CustomCmdMsg";
    /**
     * 拉取历史消息的条数
     */
    private static final int HISTORY_COUNT = 20;

    private final Context context;
    /**
     * One Gson instance is reused for every custom message parse.
     */
    private final Gson gson = new Gson();
    private IMMessageListener listener;
    /**
     * Set only after a successful login; until then, one-to-one messages report "" as the
     * receiver.
     */
    private String selfUserId = "";
    /**
     * 当前所在的群
     */
    private String groupId;

    /**
     * Forwards connect and disconnect events to the listener when one is set, and also logs
     * disconnects with their code; the wifi authentication notice is only logged.
     */
    private final TIMConnListener connListener = new TIMConnListener() {
        @Override
        public void onConnected() {
            if (listener != null) {
                listener.onConnected();
            }
        }

        @Override
        public void onDisconnected(int code, String desc) {
            debugLog("IM 断开连接: " + desc + "(" + code + ")");
            if (listener != null) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onWifiNeedAuth(String name) {
            debugLog("IM wifi 需要认证: " + name);
        }
    };

    public IMMessageMgr(Context context) {
        // Keeps the application context, so holding this manager does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    public void setIMMessageListener(IMMessageListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化 IM 并登录
     */
    public void initialize(final String userID, String userSig, int sdkAppID, final Callback callback) {
        // The config, connection listener and message listener are all registered before login, so
        // the first messages after login already reach handleMessage.
        TIMManager.getInstance().init(context, new TIMSdkConfig(sdkAppID));
        TIMManager.getInstance().setUserConfig(new TIMUserConfig().setConnectionListener(connListener));
        TIMManager.getInstance().addMessageListener(this);
        TIMManager.getInstance().login(userID, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                debugLog("IM 登录失败: " + desc + "(" + code + ")");
                // callback must not be null on either path.
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                selfUserId = userID;
                debugLog("IM 登录成功: " + userID);
                callback.onSuccess();
            }
        });
    }

    /**
     * 退出登录并停止接收消息
     */
    public void unInitialize() {
        // The message listener is removed before logout starts, so no more messages are dispatched
        // even if logout fails; groupId is cleared at once, not on logout success.
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.info("IM 退出登录失败: " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
        groupId = null;
    }

    /**
     * 加入群
     */
    public void jionGroup(final String groupId, final Callback callback) {
        // Joins with an empty reason string.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                debugLog("加入群 " + groupId + " 失败: " + desc + "(" + code + ")");
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // The current group changes only on success; until then, handleMessage drops
                // messages for the new group.
                IMMessageMgr.this.groupId = groupId;
                callback.onSuccess(groupId);
            }
        });
    }

    /**
     * 退出群
     */
    public void quitGroup(final String groupId, final Callback callback) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // The callback's groupId parameter shadows the field. The field is cleared only
                // when the group quit is the current one, so quitting another group leaves the
                // current group in place.
                if (groupId != null && groupId.equals(IMMessageMgr.this.groupId)) {
                    IMMessageMgr.this.groupId = null;
                }
                callback.onSuccess(groupId);
            }
        });
    }

    /**
     * 通知展示平台规则
     */
    public void setOnRules() {
        if (listener != null) {
            listener.onRules();
        }
    }

    /**
     * 拉取群的历史消息（新消息在前）
     */
    public void getMessageList(String groupId, TIMValueCallBack<List<TIMMessage>> callBack) {
        // Fetches up to 20 messages from the group's conversation; passing null as the last
        // message starts from the newest one.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).getMessage(HISTORY_COUNT, null, callBack);
    }

    /**
     * 按顺序分发历史消息，与新消息相同
     */
    public void getMessageData(List<TIMMessage> msgs) {
        // Dispatches in list order through the same filtering as new messages, so history from any
        // group other than the current one is dropped.
        for (TIMMessage msg : msgs) {
            handleMessage(msg);
        }
    }

    /**
     * 向当前群发送自定义消息
     *
     * @param callback 可为 null
     */
    public void sendGroupCustomMessage(String json, final Callback callback) {
        // Without a current group, it fails at once with code -1 and sends nothing.
        if (groupId == null) {
            if (callback != null) {
                callback.onError(-1, "not in a group");
            }
            return;
        }
        TIMCustomElem elem = new TIMCustomElem();
        // Encodes as UTF-8, the same charset customData decodes with, so non-ASCII text survives
        // the round trip.
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                debugLog("发送消息失败: " + desc + "(" + code + ")");
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (callback != null) {
                    callback.onSuccess(timMessage);
                }
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // Each message goes through handleMessage, and the method returns false for every batch.
        for (TIMMessage msg : msgs) {
            handleMessage(msg);
        }
        return false;
    }

    private void handleMessage(TIMMessage msg) {
        // With no listener set, messages are dropped, not queued.
        if (listener == null) {
            return;
        }
        // A message with no conversation cannot be classified, so it is skipped.
        TIMConversation conversation = msg.getConversation();
        if (conversation == null) {
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (conversation.getType() == TIMConversationType.Group) {
                // 只处理当前群的消息
                if (!conversation.getPeer().equals(groupId)) {
                    // A group message from any group other than the current one ends handling of
                    // the whole message here, including when no group is joined and groupId is
                    // null.
                    return;
                }
                // Each element of a current-group message is handled in order, so one message can
                // produce several callbacks.
                handleGroupElem(conversation.getPeer(), msg, elem);
            } else if (conversation.getType() == TIMConversationType.C2C && elem.getType() == TIMElemType.Custom) {
                // One-to-one messages pass on only custom elements; text and other element types
                // are ignored.
                listener.onC2CCustomMessage(msg.getSender(), selfUserId, customData(elem));
            }
        }
    }

    private void handleGroupElem(String groupId, TIMMessage msg, TIMElem elem) {
        if (elem.getType() == TIMElemType.Text) {
            // Plain text carries no level data, so both level arguments are "".
            listener.onGroupTextMessage(groupId, msg.getSender(), msg.getSenderNickname(), msg.getSenderFaceUrl(), ((TIMTextElem) elem).getText(), "", "");
        } else if (elem.getType() == TIMElemType.GroupSystem) {
            TIMGroupSystemElem systemElem = (TIMGroupSystemElem) elem;
            // Only the group deletion notice is reported; other system notices are ignored.
            if (systemElem.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE) {
                listener.onGroupDestroyed(systemElem.getGroupId());
            }
        } else if (elem.getType() == TIMElemType.Custom) {
            handleCustomJson(groupId, msg.getSender(), customData(elem));
        }
    }

    private void handleCustomJson(String groupId, String senderId, String json) {
        try {
            // Malformed JSON throws here and is caught below; valid JSON that is not an object,
            // such as an array, is logged and skipped.
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                debugLog("无法识别的消息: " + json);
                return;
            }
            JsonObject object = root.getAsJsonObject();
            // cmdType takes precedence: an object carrying both cmdType and cmd goes only to
            // onPusherChanged.
            if (object.has("cmdType")) {
                listener.onPusherChanged(gson.fromJson(object, LiveMessageBean.class));
                return;
            }
            // The TypeToken keeps the generic type, so data stays a raw JsonElement and can be
            // parsed according to cmd.
            Type type = new TypeToken<CommonJson<JsonElement>>() {
            }.getType();
            CommonJson<JsonElement> commonJson = gson.fromJson(object, type);
            // For example, {"cmd":"CustomTextMsg","data":{...}} becomes a CustomMessage whose
            // userName, userAvatar, msg and two levels fill onGroupTextMessage; a missing data
            // falls through to the log branch.
            if (CMD_TEXT.equals(commonJson.cmd) && commonJson.data != null) {
                CustomMessage text = gson.fromJson(commonJson.data, CustomMessage.class);
                listener.onGroupTextMessage(groupId, senderId, text.userName, text.userAvatar, text.msg, text.chopHandsLevel, text.fansLevel);
            } else if (CMD_CUSTOM.equals(commonJson.cmd) && commonJson.data != null) {
                // data.toString re-serializes the JSON element, so the listener gets only the data
                // part, without the cmd wrapper.
                listener.onGroupCustomMessage(groupId, senderId, commonJson.data.toString());
            } else {
                debugLog("未处理的消息: " + json);
            }
        } catch (JsonParseException | IllegalStateException e) {
            // Parse errors are logged and the element is skipped; the other elements of the same
            // message are still handled.
            debugLog("消息解析失败: " + json);
        }
    }

    private static String customData(TIMElem elem) {
        // Callers check for the Custom type before this cast; null data becomes an empty string
        // instead of failing.
        byte[] data = ((TIMCustomElem) elem).getData();
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    private void debugLog(String log) {
        LogUtils.info(log);
        // Every debug line goes to the app log and, when a listener is set, to onDebugLog.
        if (listener != null) {
            listener.onDebugLog(log);
        }
    }

    /**
     * 操作结果回调
     */
    public interface Callback {
        void onError(int code, String errInfo);

        /**
         * The arguments differ by call: none after login, the group id after a join or quit, and
         * the sent TIMMessage after a send.
         */
        void onSuccess(Object... args);
    }

    /**
     * 直播间消息监听
     */
    public interface IMMessageListener {
        void onConnected();

        void onDisconnected();

        /**
         * 平台消息：进出房间、在线人数、商品变化、公告、转盘等
         */
        void onPusherChanged(LiveMessageBean message);

        /**
         * batyLevel and fansLevel are "" for plain text elements and come from the CustomMessage
         * for CustomTextMsg.
         */
        void onGroupTextMessage(String groupId, String userId, String userName, String userAvatar, String text, String batyLevel, String fansLevel);

        void onGroupCustomMessage(String groupId, String userId, String customMessage);

        /**
         * receiverId is this user's id as recorded at login.
         */
        void onC2CCustomMessage(String senderId, String receiverId, String customMessage);

        void onGroupDestroyed(String groupId);

        void onDebugLog(String log);

        /**
         * 展示平台规则
         */
        void onRules();

        void onShelvesProductClick(String prodId, String roomId, String pageSource);

        void onDialogDismiss();

        void onExplainReset();
    }
}
