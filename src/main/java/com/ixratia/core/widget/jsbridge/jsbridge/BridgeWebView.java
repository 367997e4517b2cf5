package com.ixratia.core.widget.jsbridge.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BridgeMessage;
import unnamed.BridgeWebViewClient;
import unnamed.ProtocolCallback;
import unnamed.ResponseCallback;

/**
 * WebView that carries messages between the page's WebViewJavascriptBridge (the asset injected by
 * {@link BridgeWebViewClient}) and native handlers.
 * <p>
 * The page signals a pending message by loading {@link #YY_QUEUE_MESSAGE}; the view then asks the
 * page for its queue with {@code _fetchQueue()}, which answers through a
 * {@code yy://return/_fetchQueue/<json>} url. Each message either answers an earlier native call
 * (responseId) or calls a handler registered with {@link #registerHandler} (handlerName), whose
 * answer goes back to the page with the message's callbackId as responseId.
 */
public class BridgeWebView extends WebView {

    public static final String BRIDGE_JS = "WebViewJavascriptBridge.js";
    public static final String YY_SCHEME = "yy://";
    public static final String YY_RETURN_DATA = "yy://return/";
    public static final String YY_QUEUE_MESSAGE = "yy://__QUEUE_MESSAGE__/";
    static final String FETCH_QUEUE = "_fetchQueue";
    static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";

    private final Map<String, ResponseCallback> responseCallbacks = new ConcurrentHashMap<>();
    private final Map<String, ProtocolCallback> messageHandlers = new HashMap<>();
    /** Messages sent before the page's bridge is ready; flushed by {@link #onBridgeReady()}. */
    private List<BridgeMessage> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The client that injects the bridge script and catches the yy:// urls; subclasses extend it.
     */
    public BridgeWebViewClient createWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    /**
     * Handles the page's call of {@code callHandler(name, data, callback)}.
     */
    public void registerHandler(String handlerName, ProtocolCallback handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler registered under {@code handlerName}; its answer reaches
     * {@code callback}.
     */
    public synchronized void callHandler(String handlerName, String data, ResponseCallback callback) {
        BridgeMessage message = new BridgeMessage();
        message.setData(data);
        message.setHandlerName(handlerName);
        if (callback != null) {
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.currentThreadTimeMillis();
            responseCallbacks.put(callbackId, callback);
            message.setCallbackId(callbackId);
        }
        queueMessage(message);
    }

    /**
     * Called by the client once the bridge script is in the page: sends what was held back.
     */
    public synchronized void onBridgeReady() {
        List<BridgeMessage> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (BridgeMessage message : pending) {
                dispatchMessage(message);
            }
        }
    }

    private synchronized void queueMessage(BridgeMessage message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(BridgeMessage message) {
        String json = message.toJson();
        if (json == null) {
            return;
        }
        // The string goes into a single-quoted JS literal, which the page parses back with JSON.parse.
        json = json.replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\u0025");
        final String script = String.format(JS_HANDLE_MESSAGE, json);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    /**
     * Asks the page for its queued messages; the answer arrives as a {@link #YY_RETURN_DATA} url.
     */
    public void flushMessageQueue() {
        responseCallbacks.put(FETCH_QUEUE, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                handleQueue(data);
            }
        });
        loadUrl(JS_FETCH_QUEUE);
    }

    private void handleQueue(String data) {
        for (final BridgeMessage message : BridgeMessage.fromJsonArray(data)) {
            String responseId = message.getResponseId();
            if (responseId != null) {
                ResponseCallback callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onResponse(message.getResponseData());
                }
                continue;
            }
            ResponseCallback answer;
            final String callbackId = message.getCallbackId();
            if (callbackId != null) {
                answer = new ResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                        BridgeMessage reply = new BridgeMessage();
                        reply.setResponseId(callbackId);
                        reply.setResponseData(response);
                        queueMessage(reply);
                    }
                };
            } else {
                answer = new ResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                    }
                };
            }
            ProtocolCallback handler = messageHandlers.get(message.getHandlerName());
            if (handler != null) {
                handler.onResult(message.getData(), answer);
            }
        }
    }

    /**
     * Takes a {@code yy://return/<function>/<data>} url apart and hands the data to the callback
     * waiting for that function.
     */
    public void handlerReturnData(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : Uri.decode(rest.substring(slash + 1));
        ResponseCallback callback = responseCallbacks.remove(function);
        if (callback != null) {
            callback.onResponse(data);
        }
    }

    /**
     * Drops the handlers and pending callbacks and destroys the view; called when its screen is
     * destroyed.
     */
    public void onDestroy() {
        messageHandlers.clear();
        responseCallbacks.clear();
        stopLoading();
        removeAllViews();
        destroy();
    }
}
