/*
 * Runs a loopback MockWebServer that upgrades every request to a websocket, whatever its path, and
 * records each server-side socket opened and each text frame clients send. Backend starts it,
 * publishes url as the app's websocket address, and stops it after the test. Tests read received,
 * and they can reach the app through connections.
 */
package stub.server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The websocket end of the stand-in backend, on 127.0.0.1 (okhttp's MockWebServer): every request
 * is upgraded; the texts clients send and the server side of each connection are kept.
 */
public class SocketPeer {

    private final MockWebServer server = new MockWebServer();
    /**
     * Listener callbacks add to both lists from okhttp's threads while the test thread reads them,
     * hence copy-on-write lists.
     */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final List<WebSocket> connections = new CopyOnWriteArrayList<>();

    void start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        connections.add(webSocket);
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        received.add(text);
                    }
                });
            }
        });
        // Port 0 lets the system pick a free port, which url reads back.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    void stop() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    public String url() {
        return "ws://127.0.0.1:" + server.getPort() + "/ws";
    }
}
