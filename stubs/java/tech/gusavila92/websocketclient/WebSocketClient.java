// Stand-in for the tech.gusavila92 websocket client, which the registry does not serve: only the members
// the app calls, handing the connection on to okhttp's WebSocket.
package tech.gusavila92.websocketclient;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * onPingReceived and onPongReceived are never called here, because okhttp answers pings itself;
 * the real client reports each ping and pong it receives.
 */
public abstract class WebSocketClient {
    private final URI uri;
    private int connectTimeout, readTimeout;
    private long reconnectAfter = -1;
    private volatile boolean closedByUser;
    private volatile WebSocket webSocket;

    public WebSocketClient(URI uri) {
        this.uri = uri;
    }

    public abstract void onOpen();

    public abstract void onTextReceived(String message);

    public abstract void onBinaryReceived(byte[] data);

    public abstract void onPingReceived(byte[] data);

    public abstract void onPongReceived(byte[] data);

    public abstract void onException(Exception e);

    public abstract void onCloseReceived();

    public void setConnectTimeout(int milliseconds) {
        connectTimeout = milliseconds;
    }

    public void setReadTimeout(int milliseconds) {
        readTimeout = milliseconds;
    }

    public void enableAutomaticReconnection(long waitMilliseconds) {
        reconnectAfter = waitMilliseconds;
    }

    public void connect() {
        closedByUser = false;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS).build();
        webSocket = client.newWebSocket(new Request.Builder().url(uri.toString()).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                WebSocketClient.this.onOpen();
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                onTextReceived(text);
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                onBinaryReceived(bytes.toByteArray());
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                onCloseReceived();
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                onException(t instanceof Exception ? (Exception) t : new Exception(t));
                if (!closedByUser && reconnectAfter >= 0) {
                    new Thread(() -> {
                        try {
                            Thread.sleep(reconnectAfter);
                        } catch (InterruptedException ignored) {
                            return;
                        }
                        if (!closedByUser) connect();
                    }).start();
                }
            }
        });
    }

    public void send(String message) {
        if (webSocket != null) webSocket.send(message);
    }

    public void close() {
        closedByUser = true;
        if (webSocket != null) webSocket.close(1000, null);
    }
}
