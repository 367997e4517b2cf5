/*
 * Connects an Android app to a socket push service and routes its events to an EventCallback.
 * build checks the arguments and starts requestOpenToken, which fetches a token over HTTP,
 * retrying with a doubling delay, and composes the apushUrl connect query. The client then
 * connects either through a connectivity receiver or through a task scheduled on the HTTP client's
 * handler. connectCallback stores the socket client, attaches the listeners and replays the topic
 * subscriptions kept in messageHandlers. onMessage acks messages and dispatches them by key, and
 * on tokenExpired it drops the handler and calls fetchToken, which rewrites the user token in
 * apushUrl or re-subscribes a topic.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushClient {
    /**
     * Keeps its initial value when build is given a null serverUrl; build only overwrites it for a
     * non-null argument.
     */
    private volatile String serverUrl = "http://push-server.example/";
    private volatile String apiPath = "/apush/1/";
    private volatile String appId;
    /**
     * Query string of the form "?param=P,appId,TOKEN&terminalId=...&terminalType=...", built by
     * requestOpenToken; subscribeUserMsg later swaps only the TOKEN part.
     */
    private volatile String apushUrl;
    private volatile Context context;
    private volatile boolean tokenPending;
    private volatile HttpClient2 requestManager;
    /**
     * Set once connect has called SocketClient.connect, so later connections go through
     * socketClient.reconnect rather than a second connect.
     */
    private volatile boolean connected = false;
    private volatile boolean online = false;
    /**
     * Counts "subscribed" events: the first fires subscribeListener, every later one fires
     * unsubscribeListener.onResubscribed.
     */
    private volatile int subscribeCount = 0;
    private volatile SocketClient socketClient;
    private volatile ConnectionListener connectionListener;
    private volatile BroadcastReceiver connectivityReceiver;
    private volatile String tokenUrl;
    private volatile EventCallback eventCallback;
    private volatile HeaderProvider headerProvider;
    private volatile SubscribeListener subscribeListener;
    private volatile UnsubscribeListener unsubscribeListener;
    private int idleTimeout;
    private int heartbeatInterval;
    /**
     * A random 0..10000 rounded value followed by the epoch millis minus their first four digits;
     * for example 0.12345 gives 1235, and 1234567890123 gives "567890123", so the id is
     * "1235567890123".
     */
    private volatile String terminalId = Math.round(Math.random() * 10000.0) + String.valueOf(new Date().getTime()).substring(4);
    private volatile String terminalType = "android";
    /**
     * Delay in milliseconds before the next requestOpenToken retry. It doubles after each failure
     * while it is below 60000: 1000, 2000, 4000 and so on up to 64000, where it stays.
     */
    private volatile int retryDelay = 1000;
    /**
     * Key is appId for the user channel or appId + "_t_" + topic for a topic. putHandler relies on
     * the put returning null to tell whether a key is new.
     */
    private Map<String, MessageHandler> messageHandlers = new ConcurrentHashMap<>();

    /**
     * Creates a client and starts fetching the push token.
     *
     * @return the client
     */
    public static PushClient create(String serverUrl, String appId, String tokenUrl, Context context,
                                    EventCallback eventCallback, SubscribeListener subscribeListener,
                                    UnsubscribeListener unsubscribeListener, ConnectionListener connectionListener,
                                    HeaderProvider headerProvider) {
        // Returns before any token or connection exists, because build only starts the
        // asynchronous token request.
        return build(serverUrl, appId, tokenUrl, context, eventCallback, subscribeListener,
                unsubscribeListener, connectionListener, headerProvider);
    }

    /**
     * Private so that every instance goes through build and its argument checks.
     */
    private PushClient() {
    }

    /**
     * Leaves socketClient set, so requestUnreadCount and requestUnreadMessages still pass their
     * null check after close.
     */
    public final void close() {
        if (connectivityReceiver != null) {
            context.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        if (socketClient != null) {
            socketClient.disconnect();
        }

    }

    /**
     * Sends an upMsg with reqType reqUnReadMsgCount and cnt set to appId. socketClient is assigned
     * only in connectCallback, so calls made before the first connect attempt completes throw.
     */
    public final void requestUnreadCount() throws JSONException {
        if (socketClient == null) {
            throw new RuntimeException("please subscribe first");
        }
        JSONArray args = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("reqType", "reqUnReadMsgCount");
        jsonObj.put("cnt", appId);
        args.put(jsonObj);
        socketClient.emit("upMsg", args);
    }

    /**
     * request unread messages
     *
     * @param maxNum
     *            max num to return
     * @throws JSONException
     */
    public final void requestUnreadMessages(int maxNum) throws JSONException {
        if (socketClient == null) {
            throw new RuntimeException("please subscribe first");
        }
        JSONArray args = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("reqType", "reqUnReadMsg");
        // cnt carries appId and the limit joined by a comma; for example appId "app1" and maxNum
        // 20 give "app1,20".
        jsonObj.put("cnt", appId + "," + maxNum);
        args.put(jsonObj);
        socketClient.emit("upMsg", args);
    }

    private static PushClient build(String serverUrl, String appId, String tokenUrl, Context context,
                                    EventCallback eventCallback, SubscribeListener subscribeListener,
                                    UnsubscribeListener unsubscribeListener, ConnectionListener connectionListener,
                                    HeaderProvider headerProvider) {
        // TextUtils.isEmpty rejects both null and "", so appId is always non-empty for the key and
        // query building later on.
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId can not be empty!");
        }
        if (eventCallback == null) {
            throw new IllegalArgumentException("Apush event callback can not be null!");
        }
        PushClient c = new PushClient();
        c.requestManager = HttpClient2.getDefaultInstance();
        if (serverUrl != null) {
            c.serverUrl = serverUrl;
        }
        c.appId = appId;
        c.tokenUrl = tokenUrl;
        if (headerProvider != null) {
            c.headerProvider = headerProvider;
        }
        c.context = context;
        c.eventCallback = eventCallback;
        c.subscribeListener = subscribeListener;
        c.unsubscribeListener = unsubscribeListener;
        c.connectionListener = connectionListener;
        // Both timings are in milliseconds (45 s heartbeat, 120 s idle) and are passed unchanged
        // into every ConnectRequest.
        c.heartbeatInterval = 45 * 1000;
        c.idleTimeout = 120 * 1000;
        // Runs last so that every field the token callback reads is already assigned.
        c.requestOpenToken();
        return c;
    }

    /**
     * Builds an event with no topic and feeds it to onMessage, so optString("topic") there yields
     * "". That leads to the user key appId being removed and fetchToken("") renewing the user
     * token.
     */
    private void notifyTokenExpired() {
        JSONArray eventArgs = new JSONArray();
        JSONObject eventObj = new JSONObject();
        eventArgs.put(eventObj);
        try {
            eventObj.put("app", appId);
            eventObj.put("msgType", "tokenExpired");
        } catch (JSONException e) {
            Log.w("apush", e);
        }
        onMessage.onEvent(eventArgs);
    }

    /**
     * Replaces only the token in apushUrl. With "?param=9,app,old&terminalId=5", i1 is the comma
     * before "old", str1 becomes "?param=9,app,NEW", and the tail from the next '&' is appended
     * again. URLEncoder turns commas in the token into %2C, so lastIndexOf still finds the
     * separator.
     */
    private synchronized void subscribeUserMsg(String token) {
        try {
            int i1 = apushUrl.lastIndexOf(',');
            String str1 = apushUrl.substring(0, i1 + 1) + URLEncoder.encode(token, "ISO-8859-1");
            int i2 = apushUrl.indexOf('&', i1 + 1);
            if (i2 > 0) {
                str1 = str1 + apushUrl.substring(i2);
            }
            if (Log.isLoggable("apush", android.util.Log.INFO)) {
                Log.i("apush", "apushUrl updated");
            }
            apushUrl = str1;
            // The socket is reconnected only when the user handler was absent, as it is after
            // onMessage removed it on tokenExpired, and only when the socket exists but is not
            // connected. Otherwise the new apushUrl is used at the next reconnect.
            if (putHandler(appId, token, eventCallback) && socketClient != null && !socketClient.isConnected()) {
                ConnectRequest connectRequest = new ConnectRequest(serverUrl, apushUrl, apiPath, idleTimeout,
                        heartbeatInterval);
                socketClient.setRequest(connectRequest);
                socketClient.reconnect();
            }
        } catch (Exception e) {
            Log.e("apush", "subscribeUserMsg fail", e);
        }
    }

    /**
     * Emits only for a new topic key on a live socket. If the socket is down, the handler stays in
     * messageHandlers and attachTopicSubscriptions sends it once the connection comes up.
     */
    private synchronized void subscribeTopicMsg(String topic, String token) {
        try {
            String appTopic = appId + "_t_" + topic;
            if (putHandler(appTopic, token, eventCallback) && socketClient != null && socketClient.isConnected()) {
                JSONArray args = new JSONArray();
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("appTopic", appTopic);
                jsonObj.put("token", token);
                args.put(jsonObj);
                socketClient.emit("subscribeTopicMsg", args);
            }
        } catch (Exception e) {
            Log.e("apush", "subscribeTopicMsg fail", e);
        }
    }

    /**
     * With a non-empty topic the token is requested for that topic and used by subscribeTopicMsg;
     * otherwise it goes to subscribeUserMsg. Any failure retries the same request after 60 s.
     */
    private void fetchToken(final String topic) {
        String tokenUrl = this.tokenUrl;
        if (topic != null && topic.length() > 0) {
            // Appended with '&' and without encoding, so tokenUrl is expected to already carry a
            // query string.
            tokenUrl += "&topic=" + topic;
        }
        if (Log.isLoggable("apush", android.util.Log.INFO)) {
            Log.i("apush", "getToken,url:" + tokenUrl);
        }
        TokenRequest request = new TokenRequest(tokenUrl);
        final String url = tokenUrl;
        requestManager.execute(request, new HttpClient2.ResultCallback() {
            @Override
            public final void onCompleted(Exception e, Object response) {
                handleResult(e, (String) response);
            }

            private void handleResult(Exception e, String result) {
                try {
                    if (e != null) {
                        Log.e("apush", "get token fail:" + url, e);
                    } else {
                        if (Log.isLoggable("apush", android.util.Log.INFO)) {
                            Log.i("apush", "getToken,result received");
                        }
                        result = result.trim();
                        // A valid reply is "token=" followed by at least five characters, since
                        // the trimmed length must exceed 10. Anything else falls through to the 60
                        // s retry.
                        if (result.length() > 10 && result.startsWith("token=")) {
                            final String token = result.substring(6);
                            requestManager.getServer().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (topic != null && topic.length() > 0) {
                                        subscribeTopicMsg(topic, token);
                                    } else {
                                        subscribeUserMsg(token);
                                    }
                                }
                            }, 10);
                            // Returns so the success path skips the retry scheduled below. Every
                            // other path, including exceptions, reaches that retry.
                            return;
                        } else {
                            Log.e("apush", "get token fail:" + url + ":" + result);
                        }
                    }
                } catch (Exception err) {
                    Log.e("apush", "tokenExpried fail:" + url, err);
                }
                requestManager.getServer().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchToken(topic);
                    }
                }, 60 * 1000);
            }
        });
    }

    /**
     * Renews itself on failure using retryDelay. tokenPending stays true until a token has been
     * accepted.
     */
    private void requestOpenToken() {
        this.tokenPending = true;
        String tokenUrl = this.tokenUrl;
        if (Log.isLoggable("apush", android.util.Log.INFO)) {
            Log.i("apush", "getToken,url:" + tokenUrl);
        }
        HttpRequest request = new HttpRequest(Uri.parse(tokenUrl), "GET");
        if (headerProvider != null) {
            // Header provider values are added only to this request; fetchToken's TokenRequest
            // gets none.
            request.getHeaders().addAll(headerProvider);
        }
        final String url = tokenUrl;
        requestManager.execute(request, new HttpClient2.ResultCallback() {
            @Override
            public final void onCompleted(Exception err, Object response) {
                handleResult(err, (String) response);
            }

            private void handleResult(Exception err, String url1) {
                try {
                    if (err != null) {
                        Log.e("apush", "get token fail:" + url, err);
                    } else {
                        if (Log.isLoggable("apush", android.util.Log.INFO)) {
                            Log.i("apush", "getToken: received");
                        }
                        String str = url1.trim();
                        if (str.length() > 10 && str.startsWith("token=")) {
                            String token = str.substring(6);
                            // Registers the user handler before the connection exists, so user
                            // events can be dispatched as soon as the socket delivers them.
                            putHandler(appId, token, eventCallback);
                            // param1 is built the same way as terminalId, so each token fetch
                            // gives a fresh param value in the query.
                            String param1 = Math.round(Math.random() * 10000) + String.valueOf(new Date().getTime()).substring(4);
                            url1 = URLEncoder.encode(token, "ISO-8859-1");
                            apushUrl = "?param=" + param1 + ',' + appId + ',' + url1 + "&" + "terminalId" + "=" + terminalId + "&" +
                                "terminalType" + "=" + terminalType;
                            if (Log.isLoggable("apush", android.util.Log.INFO)) {
                                Log.i("apush", "apushUrl updated");
                            }
                            // With a context, connect happens only from the connectivity receiver
                            // when it sees an active network. Without a context, connect is posted
                            // directly after 10 ms.
                            if (context != null) {
                                registerConnectivityReceiver();
                            } else {
                                requestManager.getServer().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            connect();
                                        } catch (Exception e) {
                                            Log.e("apush", "open fail", e);
                                        }
                                    }
                                }, 10);
                            }
                            tokenPending = false;
                            return;
                        } else {
                            Log.e("apush", "open fail:" + url);
                        }
                    }
                } catch (Throwable err2) {
                    Log.e("apush", "get token fail:" + url, err2);
                }
                // Reached after an error, a malformed reply or an exception. The delay is read
                // before it is doubled, so the first retry waits 1000 ms.
                requestManager.getServer().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            requestOpenToken();
                        }
                    }, retryDelay
                );
                if (retryDelay < 60 * 1000) {
                    retryDelay *= 2;
                }
            }
        });
    }

    /**
     * The flag is set even if the connect attempt later fails, and recovery then relies on
     * socketClient.reconnect from the receiver.
     */
    private synchronized void connect() throws InterruptedException, ExecutionException {
        if (!connected) {
            ConnectRequest connectRequest = new ConnectRequest(serverUrl, apushUrl, apiPath, idleTimeout,
                    heartbeatInterval);
            SocketClient.connect(requestManager, connectRequest, connectCallback);
            connected = true;
        }
    }

    private synchronized void registerConnectivityReceiver() {
        // Guarded so that repeated successful token fetches register at most one receiver; close
        // unregisters it and clears the field.
        if (connectivityReceiver == null) {

            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (isNetworkAvailable()) {
                            Log.i("apush", "android.net.conn.CONNECTIVITY_CHANGE connected");
                            // Before any connect has completed socketClient is null, so connect is
                            // used. Once it exists, the existing client is reconnected.
                            if (socketClient == null) {
                                connect();
                            } else {
                                socketClient.reconnect();
                            }
                        } else {
                            Log.i("apush", "android.net.conn.CONNECTIVITY_CHANGE disconnected");
                            if (socketClient != null) {
                                socketClient.disconnect();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("apush", "onReceive fail", e);
                    }
                }
            };
            context.registerReceiver(connectivityReceiver, filter);
        }
    }

    /**
     * A null context counts as online so the direct connect path is never blocked. Any exception
     * from the connectivity service counts as offline.
     */
    private boolean isNetworkAvailable() {
        try {
            if (context == null) {
                return true;
            }
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }
    /**
     * Replays every topic subscription after a (re)connect because the server side does not keep
     * them across connections. Keys without "_t_" belong to the user channel, whose token travels
     * in apushUrl instead.
     */
    private void attachTopicSubscriptions(SocketClient socketClient) {
        for (Map.Entry<String, MessageHandler> entry : messageHandlers.entrySet()) {
            try {
                String key = entry.getKey();
                if (key.contains("_t_")) {
                    JSONArray args = new JSONArray();
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("appTopic", key);
                    jsonObj.put("token", entry.getValue().getToken());
                    args.put(jsonObj);
                    socketClient.emit("subscribeTopicMsg", args);
                }
            } catch (Exception e) {
                Log.e("apush", "attachMsgHandler err", e);
            }
        }
    }
    /**
     * Always replaces the stored handler, but reports true only when the key had no previous
     * handler.
     */
    private boolean putHandler(String key, String token, EventCallback eventCallback) {
        return (messageHandlers.put(key, new MessageHandler(token, eventCallback))) == null;
    }
    /**
     * Logs only the top stack frame, so the exception must have at least one frame.
     */
    private static void logStackTrace(Exception e) {
        StackTraceElement[] elements = e.getStackTrace();
        StackTraceElement element = elements[0];
        Log.w("apush", element.getClassName() + "." + element.getMethodName() + "(): " + e.getMessage());
    }
    /**
     * Wires listeners only when a different SocketClient instance arrives, so a reconnect of the
     * same instance does not register them twice. A 401 response is turned into a synthetic
     * tokenExpired event.
     */
    private ConnectCallback connectCallback = new ConnectCallback() {
        @Override
        public final void onConnectCompleted(Exception err, SocketClient socketClient) {
            if (socketClient != PushClient.this.socketClient) {
                PushClient.this.socketClient = socketClient;
                socketClient.setConnectedListener(onConnected);
                socketClient.setDisconnectCallback(onDisconnected);
                socketClient.on("apushMsg", onMessage);
            }
            if (err != null) {
                logStackTrace(err);
                if (401 == socketClient.getResponseCode()) {
                    notifyTokenExpired();
                }
            } else {
                PushClient.this.online = true;
                attachTopicSubscriptions(socketClient);
            }
        }
    };
    private ConnectedListener onConnected = new ConnectedListener() {

        @Override
        public final void onConnected() {
            PushClient.this.online = true;
            attachTopicSubscriptions(socketClient);
        }
    };
    /**
     * Checks for a 401 on every disconnect. connectionListener is notified only on an online to
     * offline transition, so a run of disconnects reports once.
     */
    private DisconnectCallback onDisconnected = new DisconnectCallback() {
        @Override
        public final void onDisconnected() {
            if (401 == socketClient.getResponseCode()) {
                notifyTokenExpired();
            }
            if (online) {
                online = false;
                if (!(connectionListener == null)) {
                    try {
                        connectionListener.onDisconnected();
                    } catch (Exception e) {
                        Log.e("apush", "disconnectCallback err", e);
                    }
                }
            }
        }
    };
    private MessageCallback onMessage = new MessageCallback() {
        @Override
        public final void onEvent(JSONArray eventArgs) {
            try {
                    if (Log.isLoggable("apush", Log.INFO)) {
                        Log.i("apush", "onEvent:" + eventArgs);
                    }
                    JSONObject eventObj = eventArgs.getJSONObject(0);
                    String msgId = eventObj.optString("msgId");
                    String appId = eventObj.getString("app");
                    String topic = eventObj.optString("topic");
                    // Every message that carries a msgId is acked with its app and tm before
                    // dispatch, even when no handler matches.
                    if (msgId != null && msgId.length() > 0) {
                        JSONArray args = new JSONArray();
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("app", appId);
                        jsonObj.put("tm", eventObj.optString("tm"));
                        jsonObj.put("msgId", msgId);
                        args.put(jsonObj);
                        socketClient.emit("ackMsg", args);
                    }
                    // Rebuilds the messageHandlers key, so topic events go to the appId_t_topic
                    // handler and all others to the appId handler.
                    if (topic != null && topic.length() > 0) {
                        appId += "_t_" + topic;
                    }
                    if (eventObj.getString("msgType").equals("subscribed")) {
                        String arg = eventObj.optString("arg");
                        // arg must look like "x,n" with an integer n. Without a comma,
                        // substring(0, -1) throws, and a non-numeric n throws too; either way the
                        // counter is not incremented.
                        int ind = arg.indexOf(',');
                        arg.substring(0, ind);
                        Integer.parseInt(arg.substring(ind + 1));
                        subscribeCount++;
                        if (1 == subscribeCount) {
                            if (subscribeListener != null) {
                                subscribeListener.onSubscribed(PushClient.this);
                            }
                        } else {
                            if (unsubscribeListener != null) {
                                unsubscribeListener.onResubscribed(PushClient.this);
                            }
                        }
                    } else {
                        MessageHandler msgHandler = messageHandlers.get(appId);
                        // The handler is removed first so that the putHandler call after the new
                        // token arrives returns true. That is what lets subscribeUserMsg reconnect
                        // and subscribeTopicMsg emit again.
                        if (eventObj.getString("msgType").equals("tokenExpired")) {
                            if (msgHandler != null) {
                                messageHandlers.remove(appId);
                            }
                            fetchToken(topic);
                        } else if (msgHandler != null) {
                            msgHandler.getEventCallback().onMessage(PushClient.this, eventArgs.getJSONObject(0));
                        }
                    }
            } catch (Exception e) {
                Log.e("apush", "EventCallback err", e);
            }
        }
    };
}
