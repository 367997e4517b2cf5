/*
 * Keeps one WebSocket connection alive on its own HandlerThread. connect() builds a signed query
 * URL from config, device and SDK values and opens the socket. On open, the client uploads an
 * xinfo message with bizType 101, and only a 200 acknowledgment of it sets xinfoUploaded, fires
 * onConnected and lets business messages go out. Handler codes drive the state: 1 reconnect, 2
 * xinfo ack timeout, 3 business ack timeout, 4 disconnect. One business message may be outstanding
 * at a time, gated by canSend. After a close, retries are scheduled with a doubling delay capped
 * at 60 seconds unless the close code is 4100–4999 or a disconnect was requested, and a
 * connectivity receiver forces immediate retries.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class WebSocketClient {

    /**
     * Milliseconds before the next scheduled reconnect. Each retry scheduled in onClose doubles it
     * up to the cap: 1000, 2000, 4000 … 32000, 60000. A 200 xinfo ack or a reconnect made from
     * connect() sets it back to 1000.
     */
    private long reconnectDelay = 1000; //重连的延迟

    private Context context = null; //上下文
    /**
     * All handler messages run on this thread's looper, so reconnects, timeouts and disconnects
     * are handled off the caller's thread.
     */
    private ClientThread workThread = null; //工作线程
    /**
     * Becomes null after destroy(), and every use checks for null first, so later posts turn into
     * no-ops.
     */
    private ClientHandler handler = null;
    private WebSocketConnection socket = null; //websocket连接
    /**
     * Set true in onOpen and false in onClose/onError; a close frame is sent only while this is
     * true.
     */
    private volatile boolean connected = false; //是否已经连接到服务端
    /**
     * True from connect()/reConnect() until onOpen, onClose or onError; it blocks a second
     * reconnect while one is in flight.
     */
    private volatile boolean connecting = false; //是否正在连接中。
    /**
     * Becomes true only on a 200 ack for the bizType 101 upload, and is reset on every close or
     * error, so each new connection uploads xinfo again.
     */
    private volatile boolean xinfoUploaded = false; //xinfo是否上传成功
    /**
     * False while a business message waits for its acknowledgment. Acks, a non-200 server ack,
     * close and error set it back to true.
     */
    private volatile boolean canSend = true; //是否可以发送数据
    /**
     * Cleared by disconnect message 4 so onClose schedules no retry; connect() sets it again.
     */
    private volatile boolean reconnectEnabled = true; //是否允许重连
    private List<WebSocketCallback> callbacks = null; //回调列表
    private WebSocketConfig config = null; //配置信息
    private String businessId = null; //业务ID
    /**
     * Config seconds times 1000; the default of 5 gives 5000 ms. It is used both for the xinfo ack
     * timer and for the business ack timer.
     */
    private long ackTimeout; //等待回执消息的超时时间（毫秒）
    private SdkInfo sdkInfo = null; //sdk信息
    /**
     * Registered on the first successful open and unregistered in destroy().
     */
    private BroadcastReceiver netReceiver = null;
    /**
     * Catches any Throwable that escapes looper setup or the loop, so a failure ends the thread
     * without reaching the uncaught-exception handler.
     */
    public final class ClientThread extends HandlerThread {

        ClientThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            try {
                super.onLooperPrepared();
            } catch (Throwable e) {

            }
        }

        @Override
        public void run() {
            try {
                super.run();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The thread is started before getLooper(), which waits until the looper exists. Only then can
     * the handler be bound to it. The URL and extra parameters stay in config and are read when
     * connect() runs.
     */
    public WebSocketClient(Context context, WebSocketConfig config) {
        if (context == null) {
            WebSocketLogger.error("AMapWebSocketClient", "context is null!!", null, null, null);
        }
        this.context = context.getApplicationContext();
        this.workThread = new ClientThread("aMapWebSocketClientAction");
        this.workThread.start();
        this.handler = new ClientHandler(this.workThread.getLooper());
        this.config = config;
        this.sdkInfo = config.getSdkInfo();
        this.businessId = config.getBusinessId();
        ackTimeout = config.getAckTimeout() * 1000;
    }


    /**
     * A single dispatcher for the integer codes posted by the client. Each case is wrapped so that
     * one failure is logged and never kills the looper.
     */
    public final class ClientHandler extends Handler {
        ClientHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Posted with reconnectDelay by onClose, and with no delay by the network
                    // receiver.
                    case 1:
                        //重新连接
                        reConnect();
                        break;
                    // Scheduled in onOpen after the xinfo send and removed when the bizType 101
                    // ack arrives. If it fires, the connection is closed with code 4000, which is
                    // later retried.
                    case 2:
                        //上传xinfo超时。
                        WebSocketLogger.warn("AMapWebSocketClient", "websocket 等待上传xinfo回执消息超时！！！");
                        innerDisconnect();
                        break;
                    // Carries the pending message object built in sendBusinessMessage and reports
                    // it to every callback with errorType 2.
                    case 3:
                        WebSocketLogger.warn("AMapWebSocketClient", "websocket 等待business server上行消息回执超时！！！");

                        com.amap.api.col._3nslsc.ti result = (com.amap.api.col._3nslsc.ti)msg.obj;
                        if (callbacks != null) {
                            for (WebSocketCallback callback : callbacks) {
                                callback.onSendFailed(2, result);
                            }
                        }
                        break;
                    // Posted by postDisconnect and called directly by destroy(). Reconnect is
                    // disabled before closing so the resulting onClose does not schedule a retry.
                    case 4:
                        try {
                            reconnectEnabled = false;
                            // Fallback values apply only when msg is null; otherwise arg1 is taken
                            // even if it is 0.
                            int code = 1000;
                            String reason = "";
                            if (msg != null) {
                                code = msg.arg1;
                                if (msg.obj != null) {
                                    reason = (String) msg.obj;
                                }
                            }

                            // With no live connection, no close frame is sent and callbacks
                            // receive onDisconnected with the requested code straight away. With
                            // no socket at all, nothing is reported.
                            if (socket != null) {
                                if (connected) {
                                    socket.close(code,reason);
                                } else {
                                    //如果都没有连接上server端，则直接通知关闭成功
                                    if (callbacks != null) {
                                        for (WebSocketCallback callback : callbacks) {
                                            callback.onDisconnected(code);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            WebSocketLogger.error("AMapWebSocketClient", "doDisconnect exception！", e, "AMapWebSocketClient", "doDisconnect");
                        }
                        break;

                    default:
                        break;
                }
            } catch (Throwable e) {
                WebSocketLogger.error("AMapWebSocketClient", "handleMessage", e, "AMapWebSocketClient", "handleMessage");
            }
        }
    }

    /**
     * 同server端建立websocket连接，如果已经建立则不做任何事情。
     */
    public final void connect() {
        // The first call builds and opens the socket. Later calls reach only the block after it,
        // which reopens an idle existing socket.
        try {
            WebSocketLogger.info("AMapWebSocketClient", "开始建立websocket连接");
            if (socket == null) {
                final StringBuilder url = new StringBuilder();
                String url_ = config.getUrl();
                url.append(!TextUtils.isEmpty(config.getUrl()) ? config.getUrl() : url_);
                if(url.charAt(url.length() - 1) != '?'){
                    url.append("?");
                }

                // Unordered HashMap, so the order of query parameters is not fixed.
                Map<String, String> query_params = new HashMap<String, String>();

                // Reserved names ts and scode, and the empty key, are dropped so the signature
                // fields cannot be overridden. The removal changes the map that the config holds.
                Map<String, String> query_ext = config.getExtraParams();
                if (query_ext != null && query_ext.size() > 0) {
                    if (query_ext.containsKey("ts")) {
                        query_ext.remove("ts");
                    }
                    if (query_ext.containsKey("scode")) {
                        query_ext.remove("scode");
                    }
                    if (query_ext.containsKey("")) {
                        query_ext.remove("");
                    }
                    query_params.putAll(query_ext);
                }
                // An explicit config key wins; otherwise the key comes from AppInfo.
                if (!TextUtils.isEmpty(config.getKey())) {
                    query_params.put("key", config.getKey());
                } else {
                    query_params.put("key", AppInfo.getKey(context));
                }
                // Without SdkInfo, fixed defaults identify the client.
                if (sdkInfo != null) {
                    query_params.put("spcode", sdkInfo.getCode());
                    query_params.put("div", sdkInfo.getVersion());
                } else {
                    query_params.put("spcode", "androidWSC");
                    query_params.put("div", "1.0.0");
                }

                // Sends the interval plus 3; the default 60 gives "63".
                query_params.put("keepAlive", String.valueOf(config.getKeepAliveInterval() + 3));


                //设备ID，依次尝试设备ID、imei、android_id，都没有则随机生成
                String did = DeviceInfo.getDeviceId();

                // A random UUID is produced anew on each call that builds a socket, so that
                // fallback id is not stable across clients.
                if (TextUtils.isEmpty(did)) {
                    String imei = DeviceInfo.getImei(context);
                    if (TextUtils.isEmpty(imei)) {
                        String androidId = DeviceInfo.getAndroidId(context);
                        if (TextUtils.isEmpty(androidId)) {
                            androidId = UUID.randomUUID().toString();
                        }
                        did = androidId;
                    } else {
                        did = imei;
                    }
                }
                query_params.put("deviceid", did);
                String system = Build.VERSION.RELEASE;
                query_params.put("system", system);
                query_params.put("platform", "android");
                //业务ID
                if (!TextUtils.isEmpty(config.getBusinessId())) {
                    query_params.put("businessId", config.getBusinessId());
                }

                //签名
                String signContent = ParamUtil.toSignContent(query_params);
                final String ts = AuthUtil.getTimestamp();
                String scode = AuthUtil.sign(context, ts, signContent);
                query_params.put("ts", ts);
                query_params.put("scode", scode);

                url.append(buildQueryString(query_params));

                Map<String, String> wsHeaders = new HashMap<String, String>();
                wsHeaders.put("Accept-Encoding", "gzip, deflate");
                // The overridden callbacks below update the shared volatile flags and then forward
                // events to the registered callbacks.
                socket = new WebSocketConnection(new URI(url.toString()), wsHeaders) {
                    /**
                     * websocket建立连接时的回调
                     */
                    @Override
                    public void onOpen() {
                        try {
                            WebSocketLogger.info("AMapWebSocketClient", "websocket 连接成功");
                            connected = true;
                            connecting = false;

                            // The link is up, so any pending delayed reconnect is dropped.
                            if (getHandler(WebSocketClient.this) != null) {
                                getHandler(WebSocketClient.this).removeMessages(1);
                            }
                            registerNetReceiver();//开启监听网络状态变化
                            // 先上传XINFO
                            if (!xinfoUploaded) {
                                if (context == null) {
                                    WebSocketLogger.error("AMapWebSocketClient", "uploadXINFO contex is null", null, null, null);
                                } else {
                                    try {
                                        WebSocketLogger.info("AMapWebSocketClient", "开始上传XINFO");
                                        // Type 101 is the value processServerAck treats as the
                                        // xinfo acknowledgment.
                                        int xinfoType = 101;
                                        String content = AuthUtil.getXInfo(context);
                                        sendRawMessage(xinfoType, generateMessageId(), content);

                                        if (handler != null) {
                                            // Starts the xinfo ack timer (message 2) after the
                                            // send, so an ack that never arrives leads to
                                            // innerDisconnect.
                                            handler.sendEmptyMessageDelayed(2, ackTimeout);
                                        }
                                    } catch (Throwable e) {
                                        WebSocketLogger.error("AMapWebSocketClient", "uploadXINFO exception！", e, "AMapWebSocketClient", "uploadXINFO");
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            WebSocketLogger.error("AMapWebSocketClient", "onOpen exception", e, "WebSocketClientCallBack", "onOpen");
                        }
                    }

                    /**
                     * websocket 关闭时的回调
                     */
                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        WebSocketLogger.warn("AMapWebSocketClient", "websocket onDisConnected!! code:" + code + ", reason: " + reason + ", remote:" + remote);
                        try {
                            // Resetting canSend here lets a message that never got its ack not
                            // block sending after the next connection.
                            connected = false;
                            connecting = false;
                            xinfoUploaded = false;
                            canSend = true;
                            //回调回去
                            if (callbacks != null) {
                                for (WebSocketCallback callback : callbacks) {
                                    callback.onDisconnected(code);
                                }
                            }

                            //根据code决定是否重连。
                            boolean needReconnect = true;
                            // Codes 4100–4999 end the session for good; this covers the 4100 used
                            // by disconnect(). For example, 1006 or the 4000 from innerDisconnect
                            // is retried after reconnectDelay.
                            if (code >= 4100 && code <= 4999) {
                                needReconnect = false;
                            }
                            if (needReconnect && reconnectEnabled) {
                                if (getHandler(WebSocketClient.this) != null) {
                                    getHandler(WebSocketClient.this).sendEmptyMessageDelayed(1, reconnectDelay);
                                    //更新下次延迟
                                    if (reconnectDelay < 60000L) {
                                        reconnectDelay = Math.min(60000L, reconnectDelay * 2);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            WebSocketLogger.error("AMapWebSocketClient", "onClose exception", e, "WebSocketClientCallBack", "onClose");
                        }
                    }

                    /**
                     * websocket出错时的回调
                     */
                    @Override
                    public void onError(Exception e) {
                        WebSocketLogger.error("AMapWebSocketClient", "websocket onError!!", e, "", "");
                        try {
                            // Clears the same state as onClose but schedules no reconnect itself.
                            connected = false;
                            connecting = false;
                            xinfoUploaded = false;
                            canSend = true;
                            //回调回去
                            if (callbacks != null) {
                                for (WebSocketCallback callback : callbacks) {
                                    callback.onError(e);
                                }
                            }
                        } catch (Throwable e1) {
                            WebSocketLogger.error("AMapWebSocketClient", "onError exception", e1, "WebSocketClientCallBack", "onError");
                        }
                    }

                    /**
                     * 收到websocket的消息之后的回调
                     */
                    @Override
                    public void onMessage(final String text) {
                        WebSocketLogger.info("AMapWebSocketClient", "websocket client 收到消息： " + text);
                        try {
                            // Text that is not JSON throws and is only logged. Objects without
                            // bizType or msgType are ignored.
                            JSONObject jsonObject = new JSONObject(text);
                            boolean isGood = true;
                            if (!jsonObject.has("bizType") || !jsonObject.has("msgType")) {
                                isGood = false;
                            }

                            if (isGood) {
                                int bizType = jsonObject.optInt("bizType", -1);
                                int msgType = jsonObject.optInt("msgType", -1);
                                int statusCode = jsonObject.optInt("statusCode", -1);

                                //websocket server的回执，包括上传xinfo的回执
                                if (msgType == 4) {
                                    //收到服务端回执。
                                    WebSocketLogger.debug("AMapWebSocketClient", "websocket 收到websocket server上行消息回执。");
                                    processServerAck(jsonObject);
                                }
                                if (msgType == 5) {
                                    WebSocketLogger.debug("AMapWebSocketClient", "websocket 收到business server对上行消息回执。");
                                    //收到服务端回执。
                                    processBusinessAck(jsonObject);
                                }
                                //服务端下发的消息
                                if (msgType == 3) {
                                    WebSocketLogger.debug("AMapWebSocketClient", "websocket 收到business server下发消息。");
                                    processServerPush(jsonObject);
                                }
                            }
                        } catch (Throwable e) {
                            WebSocketLogger.error("AMapWebSocketClient", "processWebSocketMsg", e, "AMapWebSocketClient", "processWebSocketMsg");
                        }
                    }

                };
                if (socket != null) {
                    int keepAliveInterval = config.getKeepAliveInterval();
                    // The configured keepAliveInterval is passed unchanged as the lost-connection
                    // timeout, while the URL reports interval plus 3.
                    socket.setConnectionLostTimeout(keepAliveInterval);
                    socket.setTcpNoDelay(true);
                    socket.connect();
                    // Marked connecting only after connect() is called; reconnect is re-enabled
                    // because a fresh connect cancels any earlier disconnect request.
                    connecting = true;
                    reconnectEnabled = true;
                }
            }

            // After the block above, connecting is already true, so this runs only for an existing
            // socket that is neither connecting nor connected. It also resets the backoff to 1000
            // ms.
            if (socket != null && !connecting && !connected) {
                socket.reconnect();
                connecting = true;
                reconnectEnabled = true;
                reconnectDelay = 1000;
            }
        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "connect exception", e, "AMapWebSocketClient", "connect");
        }
    }

    /**
     * 断开websocket连接。
     *
     * @param reason 断开原因
     */
    public final void disconnect(String reason) {
        // Code 4100 falls in the range onClose never retries. The close itself runs later on the
        // handler thread.
        postDisconnect(4100, reason);
    }

    /**
     * 注册回调
     */
    public final void addCallback(WebSocketCallback callback) {
        // A copy-on-write list lets the callback loops iterate while callbacks are added. A
        // callback already present is not added again.
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList<WebSocketCallback>();
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * websocket尝试重连
     */
    public final void reConnect() {
        // Reached through handler message 1. It does nothing while a connect is in flight or the
        // socket is open; with no socket it runs the full connect().
        try {
            if (socket != null) {
                if (!connecting && !connected) {
                    WebSocketLogger.info("AMapWebSocketClient", "retry connect to websocket server...");
                    socket.reconnect();
                    connecting = true;
                }
            } else {
                //没有连接则新建连接
                connect();
            }
        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "reConnect exception", e, "AMapWebSocketClient", "reConnect");
        }
    }

    /**
     * 返回websockt的连接状态。如果已经建立连接，而且xinfo已经上传成功并收到回执，则才可以给websocket server发送消息
     */
    public final boolean canSendMessage() {
        // All three must hold: socket open, xinfo acknowledged with 200, and no business message
        // awaiting its ack.
        return connected && xinfoUploaded && canSend;
    }

    /**
     * 给服务端发送数据，data为任意业务数据，数据类型为String形式
     * <li>假设业务扩展的是JSON数据，则直接把JSON的字符串传进来
     * <li>假设业务扩展的是Class数据，则把转换后的JSON字符通传进来
     *
     * @param bizType 用于具体的业务
     * @param data    String类型过的数据。
     */
    public final String sendBusinessMessage(int bizType, String data) {
        // Returns the message id, or null when sending is not allowed or an exception occurs. With
        // businessId "abc" the id looks like "abc#<uuid>".
        String ret = null;
        if (canSendMessage()) {
            try {

                final String messageId = generateMessageId();

                //等待服务端的回执
                canSend = false;
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    com.amap.api.col._3nslsc.ti result = new com.amap.api.col._3nslsc.ti();
                    result.a(bizType);
                    result.a(messageId);
                    result.c(data);
                    msg.obj = result;
                    // The timeout is scheduled before the send, so an ack that comes back very
                    // quickly still finds message 3 to remove.
                    handler.sendMessageDelayed(msg, ackTimeout);
                }
                // sendRawMessage catches its own failures, so a failed socket send still returns
                // the id, and the ack timeout then reports it.
                sendRawMessage(bizType, messageId, data);
                ret = messageId;

            } catch (Throwable e) {
                WebSocketLogger.error("AMapWebSocketClient", "webSocket 发送消息出现异常！", e, "AMapWebSocketClient", "reConnect");
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 销毁客户端，断开连接并释放资源。
     */
    public final void destroy() {

        // Runs the disconnect case synchronously on the calling thread, so the close is attempted
        // before the handler and its queue are discarded. Resources are then released in order:
        // pending messages, thread, receiver, socket, callbacks.
        try {
            if (handler != null) {
                // arg1 1000 is the close code and obj "" is the reason, the same shape
                // postDisconnect builds.
                handler.handleMessage(Message.obtain(handler, 4, 1000, 0, ""));
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (workThread != null) {
                workThread.quit();
                workThread = null;
            }
            if(netReceiver != null){
                context.unregisterReceiver(netReceiver);
                netReceiver = null;
            }

            socket = null;
            if (callbacks != null) {
                callbacks.clear();
                callbacks = null;
            }

        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "destroy exception！", e, "AMapWebSocketClient", "destroy");
        }
    }

    /*---------------------------------------------------私有方法---------------------------------------------------------*/

    /**
     * 给服务端发送消息，JSON为
     * { bizType, msgType, messageId, content }
     *
     * @param bizType   业务类型，由业务方定义
     * @param messageId 消息ID
     * @param content   上传到服务端的业务数据原文。
     */
    private void sendRawMessage(int bizType, String messageId, String content) throws Throwable {
        // Wraps content in the upstream envelope, with msgType 1 marking upstream data. Send
        // errors are logged, not rethrown.
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("bizType", bizType);
            jsonData.put("msgType", 1);// 上行数据
            jsonData.put("messageId", messageId);
            jsonData.put("content", content);

            WebSocketLogger.info("AMapWebSocketClient", "websocket 发送消息给服务端：" + jsonData.toString());
            //给websocket server发送数据
            socket.send(jsonData.toString());
        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "sendMsg2Server exception！", e, "AMapWebSocketClient", "sendMsg2Server");
        }
    }

    /**
     * 处理websocket server的回执，包括XINFO上传的回执。
     */
    private void processServerAck(JSONObject jsonObject) {
        // Handles msgType 4. bizType 101 completes or rejects the xinfo handshake. For other types
        // only a non-200 status is acted on; a 200 leaves canSend false until the business ack
        // (msgType 5) arrives.
        try {
            int bizType = jsonObject.optInt("bizType", -1); //业务类型
            int msgType = jsonObject.optInt("msgType", -1);//消息类型。
            int statusCode = jsonObject.optInt("statusCode", -1);//状态码。
            String messageId = jsonObject.optString("messageId", "");//消息的唯一标识
            String content = jsonObject.optString("content", "");//消息正文，String类型

            if (bizType == 101) {
                if (handler != null) {
                    // The xinfo timer is cancelled whatever the status, because a reply has
                    // arrived.
                    handler.removeMessages(2);
                }
                WebSocketLogger.info("AMapWebSocketClient", "websocket 收到上传xinfo的回执消息, statusCode:" + String.valueOf(statusCode));
                if (statusCode == 200) {
                    xinfoUploaded = true;
                    reconnectDelay = 1000;
                    if (callbacks != null) {
                        for (WebSocketCallback callback : callbacks) {
                            callback.onConnected();
                        }
                    }
                } else {
                    WebSocketLogger.warn("AMapWebSocketClient", "websocket 上传xinfo失败，即将断开连接！");
                    // Closes with 4000, which onClose treats as retryable, so a rejected xinfo
                    // leads to a fresh connection and a new upload.
                    innerDisconnect();
                }
            } else {
                if (statusCode != 200) {
                    //消息通知到上层
                    if (callbacks != null) {
                        com.amap.api.col._3nslsc.ti ackResult = toAckResult(jsonObject);
                        for (WebSocketCallback callback : callbacks) {
                            callback.onSendFailed(0, ackResult);
                        }
                    }

                    //取消定时器
                    canSend = true;
                    if (handler != null) {
                        handler.removeMessages(3);
                    }
                }
            }
        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "processServerAckMsg", e, "AMapWebSocketClient", "processServerAckMsg");
        }
    }


    /**
     * 解析business server对上行消息的回执。
     */
    private void processBusinessAck(JSONObject jsonObject) {
        // Handles msgType 5. It frees the send slot and cancels the ack timer for any status, then
        // reports 200 as onSendSuccess and anything else as onSendFailed with errorType 1.
        try {
            int bizType = jsonObject.optInt("bizType", -1); //业务类型
            int msgType = jsonObject.optInt("msgType", -1);//消息类型。
            int statusCode = jsonObject.optInt("statusCode", -1);//回执的statusCode
            String messageId = jsonObject.optString("messageId", "");//回执消息的ID
            canSend = true;
            if (handler != null) {
                handler.removeMessages(3);
            }
            //回执包括多种消息，这里判断如果是成功的上行消息，则不解析，直接把content里的内容回调到上层即可。
            if (statusCode == 200) {
                //处理之后，消息通知到上层
                if (callbacks != null) {
                    com.amap.api.col._3nslsc.ti ackResult = toAckResult(jsonObject);
                    for (WebSocketCallback callback : callbacks) {
                        callback.onSendSuccess(ackResult);
                    }
                }
            } else {
                canSend = true;
                if (handler != null) {
                    handler.removeMessages(3);
                }
                //处理之后，消息通知到上层
                if (callbacks != null) {
                    com.amap.api.col._3nslsc.ti ackResult = toAckResult(jsonObject);
                    for (WebSocketCallback callback : callbacks) {
                        callback.onSendFailed(1, ackResult);
                    }
                }
            }
        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "processBusinessServerAckMsg", e, "AMapWebSocketClient", "processBusinessServerAckMsg");
        }
    }

    /**
     * 解析服务端下行消息，并把处理结果回执给服务端。
     */
    private void processServerPush(JSONObject jsonObject) {
        // Handles msgType 3. A push without rpcId is dropped with no reply. Otherwise a msgType 2
        // receipt echoing the same bizType and rpcId is sent with statusCode 200 and a fresh
        // messageId.
        try {
            int bizType = jsonObject.optInt("bizType", -1); //业务类型
            int msgType = jsonObject.optInt("msgType", -1);//消息类型。
            String content = jsonObject.optString("content", null);//消息content内容
            String rpcId = jsonObject.optString("rpcId", ""); //rpc消息的ID
            if (TextUtils.isEmpty(rpcId)) {
                WebSocketLogger.warn("AMapWebSocketClient", "websocket 收到websocket服务下发的消息, rpcId为空！！！");
                return;
            }

            if (callbacks != null) {
                final com.amap.api.col._3nslsc.ti result = toAckResult(jsonObject);
                for (WebSocketCallback callback : callbacks) {
                }
            }
            //发送回执
            try {
                JSONObject jsonData = new JSONObject();
                jsonData.put("bizType", bizType);
                jsonData.put("msgType", 2);// 回执数据
                jsonData.put("rpcId", rpcId);
                jsonData.put("messageId", generateMessageId());
                jsonData.put("content", "");
                jsonData.put("statusCode", 200);
                socket.send(jsonData.toString());
            } catch (Throwable e) {
                WebSocketLogger.error("AMapWebSocketClient", "ackReceiveMsg exception! ", e, "AMapWebSocketClient", "ackReceiveMsg");
            }

        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "processReceiveServerMsg", e, "AMapWebSocketClient", "processReceiveServerMsg");
        }
    }

    /**
     * 关闭连接。
     */
    private void postDefaultDisconnect() {
        // Requests a normal close, code 1000 with an empty reason, through the handler.
        postDisconnect(1000, "");
    }

    /**
     * 断开连接
     *
     * @param code   断开时的标志
     * @param reason 断开的原因
     */
    private void postDisconnect(int code, String reason) {
        // Pending reconnects are removed first so a queued retry cannot reopen the socket before
        // message 4 runs. After destroy() the handler is null and nothing is posted.
        try {
            if (handler != null) {
                //移除掉重连机制
                handler.removeMessages(1);
                //要求关闭，直接断开自己的连接
                // 消息体
                Message msg = Message.obtain();
                msg.what = 4;
                msg.arg1 = code;
                msg.obj = reason;

                handler.sendMessage(msg);
            }
        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "sendDisconnectMsg exception！", e, "AMapWebSocketClient", "sendDisconnectMsg");
        }
    }

    /**
     * 生成messageId
     */
    private String generateMessageId() {
        // Prefixes the businessId with "#" when one is set; otherwise it is a bare random UUID.
        final String messageId = UUID.randomUUID().toString();
        return TextUtils.isEmpty(businessId) ? messageId : businessId + "#" + messageId;
    }

    /**
     * 解析服务端的回执
     */
    private static com.amap.api.col._3nslsc.ti toAckResult(JSONObject jsonObject) {
        // Fields that are missing come out as -1 for bizType and "" for the strings; the
        // single-argument optString also yields "" when content is absent.
        com.amap.api.col._3nslsc.ti ack = new com.amap.api.col._3nslsc.ti();
        //业务类型，由业务方定义。
        int bizType = jsonObject.optInt("bizType", -1);
        // rpc消息的ID
        String rpcId = jsonObject.optString("rpcId", "");
        // 消息ID
        String messageId = jsonObject.optString("messageId", "");
        // 消息的内容
        String content = jsonObject.optString("content");

        ack.a(bizType);
        ack.a(messageId);
        ack.b(rpcId);
        ack.c(content);

        return ack;
    }

    /**
     * 把参数转化为URL编码的查询字符串
     */
    private static String buildQueryString(Map<String, String> params) {
        // Joins entries as key=value with "&", turning null values into empty strings. It uses the
        // single-argument URLEncoder.encode, which relies on the platform default charset, and
        // returns null if an exception is thrown.
        try {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                final String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }

                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(URLEncoder.encode(key));
                builder.append("=");
                builder.append(URLEncoder.encode(value));
            }
            return builder.toString();
        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "getEncodeQueryString exception！", e, "AMapWebSocketClient", "getEncodeQueryString");
        }
        return null;
    }

    /*---------------------------------------------------end---------------------------------------------------------*/

    private synchronized void registerNetReceiver() {
        try {
            if (netReceiver == null) {
                IntentFilter netFilter = new IntentFilter();
                netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                netReceiver = new BroadcastReceiver() {
                    @Override
                    public final void onReceive(Context context, Intent intent) {
                        // When the network comes back, any delayed retry is replaced with an
                        // immediate one. reConnect does nothing if a connection is already open or
                        // in progress, and the backoff delay is not reset.
                        if (hasNetwork(WebSocketClient.this) && getHandler(WebSocketClient.this) != null) {
                            getHandler(WebSocketClient.this).removeMessages(1);
                            getHandler(WebSocketClient.this).sendEmptyMessage(1);
                        }
                    }
                };
                context.registerReceiver(netReceiver, netFilter);
            }
        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "registNetStatusListener exception! ", e, "AMapWebSocketClient", "registNetStatusListener");
        }
    }

    /**
     * Static accessor used by the anonymous socket and receiver classes. It returns null after
     * destroy(), which is why callers check it.
     */
    public static ClientHandler getHandler(WebSocketClient client) {
        return client.handler;
    }

    /**
     * Reports false when no active network info is available or the lookup throws.
     */
    private boolean isNetConnected() {
        try {
            NetworkInfo info = DeviceInfo.getActiveNetworkInfo(context);
            if (info != null) {
                return info.isConnected();
            }
        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "isNetConnected exception! ", e, "AMapWebSocketClient", "isNetConnected");
        }

        return false;
    }

    /**
     * Used for xinfo timeout and rejection. Without an open connection it does nothing, so no
     * onClose and no retry follow.
     */
    private void innerDisconnect() {
        try {
            if (this.socket != null && this.connected) {
                this.socket.close(4000, "upload xinfo failed.");
            }
        } catch (Throwable e) {
            WebSocketLogger.error("AMapWebSocketClient", "innerDisConnect exception! ", e, "AMapWebSocketClient", "innerDisConnect");
        }

    }

    /**
     * Static wrapper so the broadcast receiver can query connectivity on the enclosing client.
     */
    public static boolean hasNetwork(WebSocketClient client) {
        return client.isNetConnected();
    }

}
