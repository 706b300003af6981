/*
 * Keeps one app-wide WebSocket to the environment's socket URL and turns its messages into popup
 * events. init builds the OkHttp client and request and calls connect. The listener then sets
 * socket and connected in onOpen, sends an identity message and starts a 30-second heartbeat. On
 * failure or closing it clears that state and calls reconnect, which retries a limited number of
 * times. A login or logout event runs disconnect and then init, so the socket reconnects under the
 * new identity; connect relies on init having set client and request.
 */
package com.welmenex.zhibo.socket;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.welmenex.zhibo.bean.EventScoketPop;
import com.welmenex.zhibo.bean.EventSocketLoginLogoutBean;
import com.welmenex.zhibo.env.AppEnvManager;
import com.welmenex.zhibo.bean.SocketDataBean;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.EventBusUtils;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.Subscribe;

public final class WebSocketManager {

    private static final int RECONNECT_DELAY_MS = 2000; //重连间隔（毫秒）
    private static final int MAX_RECONNECT_COUNT = 5; //最大重连次数
    private OkHttpClient client;
    private Request request;
    /**
     * Set true only in onOpen when the handshake answers 101; isConnected needs this and a
     * non-null socket.
     */
    private boolean connected = false;
    private WebSocket socket;
    /**
     * Reset to 0 by init and by each successful open; reconnect stops retrying once this exceeds
     * MAX_RECONNECT_COUNT.
     */
    private int reconnectCount = 0; //重连次数
    private static WebSocketManager instance;
    private Timer heartbeatTimer;

    /**
     * Cancels and then requests a close with code 1001. The socket reference and the heartbeat
     * timer are dropped even when isConnected is false.
     */
    public void disconnect() {
        if (isConnected()) {
            socket.cancel();
            socket.close(1001, "客户端主动关闭连接");
            socket = null;
        }
        socket = null;
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    public void connect() {
        if (isConnected()) {
            return;
        }
        // The new socket is not stored here; onOpen assigns it once the handshake completes, so
        // isConnected stays false until then.
        client.newWebSocket(request, createListener());
    }


    /**
     * 私有化
     */
    private WebSocketManager() {
        // Registering here lets onLoginStateChanged receive login and logout events for as long as
        // the instance lives; release unregisters it.
        EventBusUtils.register(this);
    }

    /**
     * 登录或退出登录后，断开并按新的登录状态重新连接、登录
     */
    @Subscribe
    public void onLoginStateChanged(EventSocketLoginLogoutBean event) {
        disconnect();
        init();
    }

    /**
     * 双重校验锁 获取一个WebSocketManager实例
     *
     * @return WebSocketManager
     */
    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Disconnects, unregisters and drops the static reference. The next getInstance() builds a new
     * manager that needs init() again.
     */
    public static void release() {
        try {
            if (instance != null) {
                instance.disconnect();
                EventBusUtils.unregister(instance);
                instance = null;
            }
        } catch (Exception e) {
            LogUtils.debug("WebSocketManager", "release : " + e.toString());
        }
    }

    public void init() {
        // The retry budget is restored here and again on each successful open.
        reconnectCount = 0;
        /**
         * 获取WebSocket Http(s) Client
         */
        client = new OkHttpClient.Builder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        // The URL is read from the environment each time init runs, so a changed environment takes
        // effect on the next init.
        request = new Request.Builder()
                .url(AppEnvManager.getInstance().getWebSocketUrl())
                .build();
        connect();
    }

    public boolean isConnected() {
        return socket != null && connected;
    }

    private void stopHeartbeat() {
        Timer timer = heartbeatTimer;
        heartbeatTimer = null;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Runs on the thread that delivered the listener callback and blocks it for RECONNECT_DELAY_MS
     * before connecting again. The check is <=, so starting from 0 it makes six attempts (counts 0
     * to 5) before logging the warning. The count rises after connect returns and drops back to 0
     * on a successful open. If the sleep is interrupted, neither connect nor the increment
     * happens.
     */
    public void reconnect(String error) {
        LogUtils.info("WebSocket========== " + "连接失败，正在重连" + error);
        if (reconnectCount <= MAX_RECONNECT_COUNT) {
            //重连操作
            try {
                Thread.sleep(RECONNECT_DELAY_MS);
                connect();
                reconnectCount++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.warn("reconnect over " + MAX_RECONNECT_COUNT + ",please check url or network");
        }
    }

    /**
     * 创建监听
     *
     * @return 创建好的WebSocketListener
     */
    private WebSocketListener createListener() {
        return new WebSocketListener() {

            // 连接成功
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                socket = webSocket;
                // Only an HTTP 101 reply counts as connected; any other code goes straight to
                // reconnect.
                connected = response.code() == 101;
                if (connected) {
                    LogUtils.info("WebSocket========== " + "连接成功" + response.toString());
                    reconnectCount = 0;

                    //连接成功后发送用户标识：已登录发用户id，否则发设备id
                    JSONObject loginMessage = new JSONObject();
                    loginMessage.put("source", "Android");
                    if (AppHelper.isLoggedIn()) {
                        loginMessage.put("dataType", "1");
                        loginMessage.put("data", AppHelper.getUserId());
                    } else {
                        loginMessage.put("dataType", "2");
                        loginMessage.put("data", AppHelper.getDeviceId());
                    }
                    sendMessage(JsonUtils.toJson(loginMessage));
                    //启动心跳
                    if (heartbeatTimer != null) {
                        heartbeatTimer.cancel();
                        heartbeatTimer = null;
                    }
                    heartbeatTimer = new Timer();
                    heartbeatTimer.schedule(new HeartbeatTask(), 30 * 1000, 30 * 1000);
                } else {
                    reconnect(response.toString());
                }
            }

            // 失败重连
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                if (response != null) {
                    LogUtils.info("WebSocket========== " + "连接失败" + response.message());
                }
                LogUtils.info("WebSocket========== " + "连接失败" + "异常原因" + t.getMessage());
                // State is cleared before deciding on a retry. A null, empty or "Socket closed"
                // message ends here without reconnecting; any other failure goes to reconnect.
                connected = false;
                stopHeartbeat();
                if (TextUtils.isEmpty(t.getMessage()) || t.getMessage().equals("Socket closed")) {
                    return;
                }
                reconnect(response != null ? response.toString() : "");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                LogUtils.info("WebSocket========== " + "正在断开" + reason);

                // Unlike onClosed, closing also starts a reconnect, passing the close reason
                // along.
                socket = null;
                connected = false;
                stopHeartbeat();
                reconnect(reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                LogUtils.info("WebSocket========== " + "已经断开" + reason);
                // Only clears state; it does not start a reconnect.
                socket = null;
                connected = false;
            }

            // 文本消息
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                SocketDataBean data = JsonUtils.parseBean(text, SocketDataBean.class);
                LogUtils.info("WebSocket========== " + "收到消息" + text);
                // dataType "2" carries a popup. It is saved before the event is posted, so a page
                // reacting to the sticky event can fetch it with SocketPopCache.popByPath. The
                // event carries only the popup path, as its page tag.
                if (TextUtils.equals("2", data.getDataType())) {
                    if (data.getData() != null) {
                        SocketPopCache.savePopup(data.getData());
                        EventScoketPop event = new EventScoketPop();
                        event.setPageTag(data.getData().getPopupPath());
                        EventBusUtils.postSticky(event);
                    }
                }
            }

            // 二进制消息
            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }
        };
    }


    public boolean sendMessage(String msg) {
        LogUtils.info("WebSocket========== " + "发送消息" + msg);
        // Reads the field once so a callback that clears socket between the check and the send
        // cannot cause a null call. Logging comes before the check, so unsent messages are logged
        // too. OkHttp's send returns false when the socket is closing or its queue is full.
        WebSocket ws = socket;
        if (ws == null || !connected) {
            return false;
        }
        return ws.send(msg);
    }

    public boolean sendBytes(ByteString bytes) {
        if (!isConnected()) {
            return false;
        }
        return socket.send(bytes);
    }

    /**
     * 心跳任务
     */
    class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread. While disconnected it skips the beat instead of
            // cancelling; stopHeartbeat or a new open replaces the timer.
            if (!isConnected()) {
                return;
            }
            JSONObject heardMessage = new JSONObject();
            heardMessage.put("source", "Android");
            // A heartbeat is dataType "1001" with no data field.
            heardMessage.put("dataType", "1001");
            sendMessage(JsonUtils.toJson(heardMessage));
        }
    }
}
