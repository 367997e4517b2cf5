/*
 * Stand-in for the IM server, on 127.0.0.1 only: the served netty-socketio package speaks
 * socket.io (Engine.IO 3, as the app's socket.io-client 1.0 does). It takes the app's connection
 * on the namespace of the app's IM url, prints what it receives, acks a sent message with what it
 * stored (the message with a row key and a create time) and an operation with status 0, and
 * pushes a passenger's message to the connected app. Used by the tests.
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import io.socket.client.IO;
import okhttp3.OkHttpClient;

public final class ImStandIn {
    private final SocketIOServer server;
    private final SocketIONamespace namespace;
    /** The messages the app has sent, as stored (with their row key and create time). */
    public final BlockingQueue<Map<String, Object>> messages = new LinkedBlockingQueue<>();

    /** Starts the server on a free port of 127.0.0.1, serving the namespace (the IM url's path). */
    @SuppressWarnings("unchecked")
    public ImStandIn(String namespaceName) throws IOException {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        try (ServerSocket probe = new ServerSocket(0)) {
            config.setPort(probe.getLocalPort());
        }
        server = new SocketIOServer(config);
        namespace = server.addNamespace(namespaceName);
        namespace.addConnectListener(client -> System.out.println("[im] connected " + client.getHandshakeData().getUrlParams()));
        namespace.addEventListener("message", Map.class, (client, data, ack) -> {
            System.out.println("[im] message " + data);
            Map<String, Object> stored = new HashMap<>(data);
            stored.put("rowKey", UUID.randomUUID().toString());
            stored.put("createTime", System.currentTimeMillis());
            messages.add(stored);
            Map<String, Object> result = new HashMap<>();
            result.put("status", 0);
            result.put("re", stored);
            ack.sendAckData(result);
        });
        namespace.addEventListener("operationMessage", Map.class, (client, data, ack) -> {
            System.out.println("[im] operationMessage " + data);
            ack.sendAckData(Collections.singletonMap("status", 0));
        });
        server.start();
    }

    public int port() {
        return server.getConfiguration().getPort();
    }

    /**
     * Hands socket.io-client's transports an HTTP client that sends every request of theirs to
     * this server, whatever host the app's IM url names.
     */
    public void takeClientConnections() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port()).build()).build())).build();
        IO.setDefaultOkHttpWebSocketFactory(client);
        IO.setDefaultOkHttpCallFactory(client);
    }

    /** Sends a passenger's message (the fields of the app's MessageBean) to the connected app. */
    public void push(Map<String, Object> message) {
        namespace.getBroadcastOperations().sendEvent("message", message);
    }

    /** Stops the server and gives socket.io-client back its own HTTP client. */
    public void stop() {
        server.stop();
        IO.setDefaultOkHttpWebSocketFactory(null);
        IO.setDefaultOkHttpCallFactory(null);
    }
}
