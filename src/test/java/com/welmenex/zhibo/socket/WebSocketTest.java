/*
 * Checks the socket client against the backend's socket server. Signing in makes the client send a
 * login message; server pushes become popups; a server close leads to a new connection and a fresh
 * login. connections lists every socket the server accepted, the last one being live, and received
 * holds each text the client sent. Popups land in SocketPopCache, keyed by page path, and as a
 * sticky EventScoketPop.
 */
package com.welmenex.zhibo.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.bean.EventScoketPop;
import com.welmenex.zhibo.bean.SocketPopBean;
import com.welmenex.zhibo.bean.UserBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

/** The app's websocket: logs in at the login event, keeps the popups the server pushes, reconnects after a close. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void loginPopupAndReconnect() {
        UserBean user = backend.signIn("13800000002", "0");
        String id = user.getUser_id();
        // The login goes out asynchronously after sign-in, so the test waits until received holds
        // it.
        H5Bridges.idle(() -> loggedIn(id));
        assertTrue(loggedIn(id));

        int connections = backend.socket.connections.size();
        // A dataType 3 push for the cart path is followed by a dataType 2 push for the product
        // page; the asserts show only the second one leaves a popup behind.
        backend.socket.connections.get(connections - 1).send("{\"dataType\":\"3\",\"data\":{\"popupPath\":\"/cart/index\"}}");
        backend.socket.connections.get(connections - 1).send("{\"dataType\":\"2\",\"data\":{\"popupPath\":\"/product/detail?id=9\","
                + "\"imgUrl\":\"https://img.example/p.png\",\"targetUrl\":\"/act/9\",\"expires\":60}}");
        H5Bridges.idle(() -> EventBus.getDefault().getStickyEvent(EventScoketPop.class) != null);
        assertEquals("/product/detail?id=9", EventBus.getDefault().getStickyEvent(EventScoketPop.class).getPageTag());
        assertNull(SocketPopCache.popByPath(SocketPopCache.cartPath));
        SocketPopBean popup = SocketPopCache.popByPath(SocketPopCache.productDetailPath);
        assertEquals("/act/9", popup.getTargetUrl());
        // popByPath hands a popup out once: a second lookup for the same path gives null.
        assertNull(SocketPopCache.popByPath(SocketPopCache.productDetailPath));

        // 服务端关闭后，客户端隔 2 秒重连并再次登录
        backend.socket.received.clear();
        // received is cleared first so that loggedIn can only match a login sent on the new
        // connection; 1000 is the WebSocket normal-close code.
        backend.socket.connections.get(connections - 1).close(1000, "bye");
        H5Bridges.idle(() -> loggedIn(id));
        assertTrue(backend.socket.connections.size() > connections);
        assertTrue(loggedIn(id));
    }

    /** The server got the login message {"source":"Android","dataType":"1","data":userId}. */
    private boolean loggedIn(String userId) {
        // Each received text is parsed as JSON, and the user id is compared as the string in data.
        for (String text : backend.socket.received) {
            JSONObject message = JSON.parseObject(text);
            if ("Android".equals(message.getString("source")) && "1".equals(message.getString("dataType"))
                    && userId.equals(message.getString("data"))) {
                return true;
            }
        }
        return false;
    }
}
