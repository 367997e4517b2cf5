/*
 * Keeps one app-wide Socket.IO connection for instant messaging, built by connect from a parameter
 * map, and routes its events. Each socket event reaches a listener stored in eventListeners, which
 * hands itself to handleEvent so dispatchPayload can recover the event name by identity;
 * processEvent then updates the local message store or badge registry, and notifyListeners relays
 * the event to PairListeners on the main looper. Outgoing messages go through send, which builds
 * the packet, records a pending row for chat messages, and routes the ack or failure through a
 * TimeoutTask into handleSendResult to update the stored send status. The static connecting flag
 * makes overlapping connect calls wait and retry instead of building a second socket.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.im.bean.OperationMessageBean;
import com.ixratia.im.bean.ReceiveReadBean;
import com.ixratia.im.bean.SendResult;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.EngineIOException;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ImSocketClient {
    // Created eagerly at class load, so DCarApplication.getAppContext() must already be usable when this class
    // is first touched.
    private static ImSocketClient instance = new ImSocketClient();

    // Bound to the main looper; listener list changes and every PairListener notification are
    // posted here, so the listeners list is only touched on that thread.
    private Handler handler = new Handler(DCarApplication.getAppContext().getMainLooper());

    private Socket socket;
    // Read by ImLogger; while false, logDebug writes nothing.
    private boolean debug = false;
    // Static and set before the socket is built. It is cleared by the "connect" and
    // "connect_error" events, or when no socket could be built. While it is set, every connect
    // call re-posts itself every 2000 ms.
    private static boolean connecting = false;

    // Maps each socket event name to its own listener instance. The map serves twice: connect
    // registers every entry on a new socket and closeSocket removes them, and dispatchPayload
    // scans it for the entry whose listener fired to learn the event name, so each listener object
    // must belong to exactly one key.
    private final Map<String, Emitter.Listener> eventListeners = new HashMap<String, Emitter.Listener>() {
        {
            put("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Passes the listener itself so dispatchPayload can tell which event fired;
                    // every entry below uses the same call shape.
                    handleEvent(this, args);
                }
            });
            put("disconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    handleEvent(this, args);
                }
            });

            put("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    handleEvent(this, args);
                }
            });
            put("connect_timeout", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    handleEvent(this, args);
                }
            });
            put("message", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    handleEvent(this, args);
                }
            });
            put("operationMessage", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    handleEvent(this, args);
                }
            });
            put("readMessage", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    handleEvent(this, args);
                }
            });
            put("clientConnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    handleEvent(this, args);
                }
            });
            put("loginInOther", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    handleEvent(this, args);
                }
            });
        }
    };
    // Changed only inside runnables posted to handler; adding skips null and duplicates.
    private final List<PairListener> listeners = new ArrayList<PairListener>();
    private MessageDatabaseHelper database = new MessageDatabaseHelper(DCarApplication.getAppContext().getApplicationContext());
    private BadgeRegistry repository = BadgeRegistry.getInstance();
    private long timestamp = 0;

    public static ImSocketClient getInstance() {
        return instance;
    }

    private ImSocketClient() {
    }

    public Handler getHandler() {
        return handler;
    }

    boolean isDebug() {
        return debug;
    }

    public ImSocketClient setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    MessageDatabaseHelper getDatabase() {
        return database;
    }

    public long getTimestamp() {
        return timestamp;
    }

    // Does nothing when params is null or a socket is already connected. A new attempt sets
    // connecting, builds the URL, closes the previous socket, then creates the new one, attaches
    // every eventListeners entry and only then calls connect, so events fired during connection
    // find their listeners.
    public ImSocketClient connect(final Map<String, String> params) {
        try {
            if (params != null && (socket == null || !socket.connected())) {
                if (connecting) {
                    // Another connection attempt is in progress; retry later
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry re-runs every check, so it stops on its own once a socket
                            // is connected.
                            connect(params);
                        }
                    }, 2000);
                } else {
                    connecting = true;
                    String url = params.get("url");
                    if (!TextUtils.isEmpty(url)) {
                        // All entries except "url" become query parameters
                        final StringBuilder urlBuilder = new StringBuilder(url).append("?");
                        for (Map.Entry<String, String> p : params.entrySet()) {
                            if (!TextUtils.equals(p.getKey(), "url")) {
                                urlBuilder.append(p.getKey()).append("=").append(Uri.encode(p.getValue())).append("&");
                            }
                        }
                        urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                        ImLogger.logDebug(urlBuilder.toString());

                        final IO.Options options = new IO.Options();
                        options.transports = new String[]{
                                "websocket",
                                "xhr-polling",
                                "jsonp-polling",
                        };

                        // Detaches the listeners from any old socket so its events no longer reach
                        // handleEvent; false keeps PairListeners from hearing
                        // initiative_disconnect.
                        closeSocket(false);
                        socket = IO.socket(urlBuilder.toString(), options);

                        for (Map.Entry<String, Emitter.Listener> e : eventListeners.entrySet()) {
                            socket.on(e.getKey(), e.getValue());
                        }

                        socket.connect();
                    } else {
                        // With no url nothing is built, so the flag is released here; otherwise
                        // later calls would keep re-posting.
                        connecting = false;
                    }
                }
            }
        } catch (URISyntaxException e) {
            // IO.socket rejects a malformed URL with this exception; clearing the flag lets the
            // next call try again.
            connecting = false;
            ImLogger.logDebug(e);
        }
        return this;
    }

    // Tells PairListeners initiative_disconnect with an empty payload; nothing happens if no
    // socket was ever built. The socket reference is kept, so isConnected reports false
    // afterwards.
    public ImSocketClient disconnect() {
        closeSocket(true);
        return this;
    }

    // isInitiative is true only for disconnect; reconnects, a refused clientConnect and a 401
    // error pass false, and the 401 path sends its own Unauthorized notice.
    private void closeSocket(boolean isInitiative) {
        if (socket != null) {
            socket.disconnect();
            for (Map.Entry<String, Emitter.Listener> e : eventListeners.entrySet()) {
                socket.off(e.getKey(), e.getValue());
            }
            if (isInitiative) {
                notifyListeners("initiative_disconnect", "");
            }
        }
    }

    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    // Registration is posted to the main looper, so it takes effect after this returns; adding the
    // same listener twice keeps one entry.
    public ImSocketClient addListener(final PairListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        });
        return this;
    }

    public ImSocketClient removeListener(final PairListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listeners.remove(listener);
                }
            }
        });
        return this;
    }

    // Badge callbacks live in BadgeRegistry, which this class also feeds new messages and
    // successful readMessage operations.
    public ImSocketClient addCallback(BadgeCounter callback) {
        repository.register(callback);
        return this;
    }

    public ImSocketClient removeCallback(BadgeCounter callback) {
        repository.unregister(callback);
        return this;
    }

    public ImSocketClient sendMessage(MessageBean msg, TimeoutTask<SendResult<MessageBean>> callback) {
        return send("message", msg, callback);
    }

    public ImSocketClient sendOperationMessage(OperationMessageBean msg, TimeoutTask<SendResult<String>> callback) {
        return send("operationMessage", msg, callback);
    }

    // Without a callback a logging one is used, so the result path always has a target. The packet
    // is built, and a chat message stored, before the connection check, so a send while offline
    // still records the row and then finishes at once with success false and code 4. When
    // connected, the server ack goes to handleAck.
    private <T, E> ImSocketClient send(String event, final T data, TimeoutTask<SendResult<E>> callback) {
        try {
            if (callback == null) {
                callback = new TimeoutTask<SendResult<E>>() {
                    @Override
                    public void onFinished(boolean success, SendResult<E> sendResult, int code) {
                        ImLogger.logDebug(JSON.toJSONString(sendResult));
                    }
                };
            }

            subscribe(event);

            final TimeoutTask<SendResult<E>> finalCallback = callback;
            final JSONObject msg = buildPacket(event, data, callback);
            ImLogger.logDebug(msg);

            if (socket != null && socket.connected()) {
                socket.emit(event, new Object[]{msg}, new Ack() {
                    @Override
                    public void call(Object... args) {
                        handleAck(args, finalCallback);
                    }
                });
            } else {
                callback.finish(false, null, 4);
            }
        } catch (JSONException e) {
            // A JSONException from buildPacket ends the send here, and this method does not finish
            // the callback.
            ImLogger.logDebug(e);
        }
        return this;
    }

    public <D> ImSocketClient loadHistory(String rowKey, String targetId, int queryType, int limit, QueryCallback<D> callback) {
        if (database != null) {
            database.queryBySession(rowKey, targetId, queryType, limit, callback);
        }
        return this;
    }


    // Stores with status and timeout both 0, unlike the pending row buildPacket writes with status
    // 1 and the callback timeout; notify also hands the message to the badge registry.
    public ImSocketClient saveMessage(MessageBean bean, boolean notify) {
        if (database != null) {
            database.saveMessage(bean, 0, 0);
        }
        if (notify) {
            repository.onNewMessage(bean);
        }
        return this;
    }

    public ImSocketClient saveMessages(List<MessageBean> list) {
        if (database != null) {
            database.saveMessages(list);
        }
        return this;
    }

    public ImSocketClient deleteMessage(String rowKey) {
        if (database != null) {
            database.deleteMessage(rowKey);
        }
        return this;
    }

    public ImSocketClient deleteMessages(List<String> list) {
        if (database != null) {
            database.deleteMessages(list);
        }
        return this;
    }

    private void updateMessageStatus(int code, String rowKey, long timestamp, String clientMsgId) {
        if (database != null) {
            database.updateSendStatus(code, rowKey, timestamp, clientMsgId);
        }
    }

    // Success needs status 0 in the first ack argument, and the code is then forced to 0;
    // otherwise the server's own code is passed on. Example: {"status":1,"code":12} finishes with
    // false and 12, while {"status":0,"code":5} finishes with true and 0. An ack with no arguments
    // finishes with false, null and code 3.
    private <E> void handleAck(final Object[] args, final TimeoutTask<SendResult<E>> callback) {
        if (args != null && args.length > 0) {
            ImLogger.logDebug(args[0]);
            // callback.getType() supplies the full generic SendResult type so re is parsed as the
            // caller's E.
            final SendResult<E> result = JSON.parseObject(args[0].toString(), callback.getType());
            callback.finish(result.status == 0, result, result.status == 0 ? 0 : result.code);
        } else {
            callback.finish(false, null, 3);
        }
    }

    // Turns data into an org.json object through its fastjson text. For message it stores the
    // outgoing row with status 1 and the callback's timeout; for operationMessage the content
    // field is replaced by its own JSON text, so it is sent as a string. Finally the callback's
    // completion is routed to handleSendResult with the original data.
    private <T, E> JSONObject buildPacket(String event, T data, TimeoutTask<SendResult<E>> callback) throws JSONException {
        final JSONObject packet = new JSONObject(JSON.toJSONString(data));
        switch (event) {
            case "message":
                if (database != null) {
                    database.saveMessage((MessageBean) data, 1, callback.getTimeOut());
                }
                break;
            case "operationMessage":
                packet.put("content", JSON.toJSONString(((OperationMessageBean) data).content));
                break;
        }
        callback.setCallback(new TimeoutTask.Callback<SendResult<E>>() {
            @Override
            public void onComplete(boolean success, SendResult<E> sendResult, int code) {
                handleSendResult(event, success, sendResult, code, data);
            }
        });
        return packet;
    }

    // For a chat message, success stores the server's rowKey and createTime against the local
    // clientMsgId with status 0, and failure stores the failure code with an empty rowKey and time
    // 0. A successful operation is also applied locally; a failed one changes nothing.
    private <T, E> void handleSendResult(String event, boolean success, SendResult<E> result, int code, T data) {
        switch (event) {
            case "message":
                String clientMsgId = ((MessageBean) data).clientMsgId;
                if (success) {
                    // result.re is cast to MessageBean, which matches the SendResult<MessageBean>
                    // callback type sendMessage requires.
                    updateMessageStatus(0, ((MessageBean) result.re).rowKey, ((MessageBean) result.re).createTime, clientMsgId);
                } else {
                    updateMessageStatus(code, "", 0, clientMsgId);
                }
                break;
            case "operationMessage":
                if (success) {
                    handleOperationMessage((OperationMessageBean) data);
                }
                break;
        }
    }

    // Only deleteMessage and readMessage operations have a local effect; other types are ignored.
    private void handleOperationMessage(OperationMessageBean bean) {
        switch (bean.operationType) {
            case "deleteMessage":
                deleteMessage(bean.rowKey);
                break;
            case "readMessage":
                repository.onOperationMessage(bean);
                break;
        }
    }

    // Adds a listener for a topic not yet in eventListeners and registers it on the current
    // socket, which must already exist then; later connects re-register it with the rest. Known
    // topics, including message and operationMessage, are left as they are.
    private void subscribe(String topic) {
        if (!eventListeners.containsKey(topic)) {
            eventListeners.put(topic, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    handleEvent(this, args);
                }
            });
            socket.on(topic, eventListeners.get(topic));
        }
    }

    private void handleEvent(Emitter.Listener listener, Object... args) {
        // Prefer a JSON payload if one was delivered, else fall back to the first argument
        for (Object arg : args) {
            if (arg instanceof JSONObject) {
                dispatchPayload(listener, arg);
                return;
            }
        }
        // With no arguments at all the payload is an empty string.
        dispatchPayload(listener, args.length > 0 ? args[0] : "");
    }

    // Applies an incoming event to local state; dispatchPayload calls this before notifying
    // PairListeners.
    private void processEvent(String event, Object payload) {
        switch (event) {
            case "message":
                // Null or empty payloads are skipped.
                if (payload != null && !TextUtils.isEmpty(payload.toString())) {
                    MessageBean msg = JSON.parseObject(payload.toString(), MessageBean.class);
                    saveMessage(msg, true);
                }
                break;
            case "readMessage":
                if (payload != null && !TextUtils.isEmpty(payload.toString()) && database != null) {
                    ReceiveReadBean readBean = JSON.parseObject(payload.toString(), ReceiveReadBean.class);
                    database.markMessagesRead(readBean.getRowKeys());
                }
                break;
            case "clientConnect":
                if (payload != null && !TextUtils.isEmpty(payload.toString())) {
                    final com.alibaba.fastjson.JSONObject r = JSON.parseObject(payload.toString());
                    // A non-zero status in the server's clientConnect reply drops the connection
                    // without the initiative_disconnect notice.
                    if (r.getIntValue("status") != 0) {
                        closeSocket(false);
                    }
                }
                break;
            // Both connect and connect_error end the attempt, so queued connect retries either
            // stop or start a new attempt.
            case "connect":
                connecting = false;
                break;
            case "connect_error":
                connecting = false;
                if (payload instanceof EngineIOException) {
                    final EngineIOException err = (EngineIOException) payload;
                    // code is compared through toString, so a numeric or string 401 both match;
                    // any other error only clears the flag.
                    if (err.code != null && TextUtils.equals(err.code.toString(), "401")) {
                        closeSocket(false);
                        notifyListeners("Unauthorized", "");
                    }
                }
                break;
        }
    }

    // Matches by reference equality against the listener that fired, updating local state first
    // and then notifying.
    private void dispatchPayload(Emitter.Listener listener, Object payload) {
        for (Map.Entry<String, Emitter.Listener> e : eventListeners.entrySet()) {
            if (e.getValue() == listener) {
                processEvent(e.getKey(), payload);
                notifyListeners(e.getKey(), payload);
            }
        }
    }

    // Listeners get the payload text only when it is an org.json JSONObject; strings, exceptions
    // and other values arrive as an empty string. Example: a connect_error carrying an
    // EngineIOException reaches listeners as connect_error with "". Delivery is posted to the main
    // looper.
    void notifyListeners(final String event, final Object payload) {
        ImLogger.logDebug(event + "  ::  " + payload);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PairListener listener : listeners) {
                    listener.onPairChanged(event, payload instanceof JSONObject ? payload.toString() : "");
                }
            }
        });
    }
}
