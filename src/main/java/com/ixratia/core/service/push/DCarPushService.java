/*
 * Routes push messages to handlers registered per push type. Callers register a ContextCallback
 * for each type, the first registration for a type wins, and clearProcessors empties the table.
 * Each dispatched TransportDTO first marks push as available and the service as alive. Its content
 * is then parsed for pushType and orderId, logged and passed with its uuid to the matching
 * handler. Messages are dropped when the driver is not logged in, and also while
 * GpsConfig.isGpsMockEnabled() is true, for every type other than loginexpire. Connecting the push
 * channel marks both monitors as alive too.
 */
package com.ixratia.core.service.push;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.service.interact.DCarInteractService;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;
import com.zuche.framework.netty.dto.MessageDTO;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppStatusMonitor;
import unnamed.ContextCallback;
import unnamed.FileLogger;
import unnamed.GpsConfig;
import unnamed.LogHelper;
import unnamed.ServiceWatcher;

public abstract class DCarPushService extends DCarInteractService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by the pushType value read from each message's JSON; filled by registerProcessor and
     * read by dispatchPush.
     */
    private ArrayMap<Integer, ContextCallback> processors = new ArrayMap<>();

    public void registerProcessor(final int type, final ContextCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), callback}, this, changeQuickRedirect, false, 1516, new Class[]{Integer.TYPE, ContextCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // A later registration for a type that already has a handler is ignored, so
        // clearProcessors must run before a handler can be replaced.
        if (!this.processors.containsKey(type)) {
            this.processors.put(type, callback);
        }

    }

    public void clearProcessors() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1518, new Class[0], Void.TYPE).isSupported) {
            this.processors.clear();
        }
    }

    private void dispatchPush(Context context, String uuid, String json) {
        if (!PatchProxy.proxy(new Object[]{context, uuid, json}, this, changeQuickRedirect, false, 1519, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            // type stays 0 and orderId stays empty when the JSON is malformed or lacks those
            // fields; optInt also gives 0 for a missing pushType, so such messages look up the
            // handler for type 0.
            int type = 0;

            //解析推送类型和订单号
            String orderId = "";
            try {
                JSONObject object = new JSONObject(json);
                type = object.optInt("pushType");
                if (object.has("orderId")) {
                    orderId = object.optString("orderId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Every push is logged here, before any filtering, including ones dropped below.
            FileLogger.info("DCarPushMessage", "received push : " + json);
            Log.i("DCarPushMessage", "received push : " + json);
            LogHelper.logDebugCode(orderId, 1, json);


            //未登录的司机，过滤掉推送信息
            if (!HostApplication.getInstance().getAppConfig().isLogin()) {
                FileLogger.info("DCarPushMessage", "received push, but the driver is not login");
                LogHelper.logDebugCode("", 2, "receive push : isnotLogin");

            } else {
                //人脸识别期间不再接收推送
                if (GpsConfig.isGpsMockEnabled() && type != PushMessageInfo.PushType.loginexpire.getValue()) {
                    FileLogger.info("DCarPushMessage", "received push, but the push is Shield");
                    LogHelper.logDebugCode(orderId, 2, "face recognition is start, drop push message. " + json);

                } else {
                    Log.i("DCarPushMessage", "handlerMessageDTO: pushType=" + type + ", processers.containsKey(pushType)=" + processors.containsKey(type));

                    // Non-empty JSON with a registered type goes to its handler; any exception
                    // thrown by the handler is caught and logged so it does not leave dispatch.
                    if (!TextUtils.isEmpty(json) && this.processors.containsKey(type)) {
                        Log.i("DCarPushMessage", "找到对应的处理器，准备处理推送 | pushType=" + type);
                        try {
                            ContextCallback processor = this.processors.get(type);
                            Log.i("DCarPushMessage", "获取processor: " + processor.getClass().getSimpleName());
                            processor.onAction(context, json, uuid);
                            Log.i("DCarPushMessage", "processor.process() 执行完成");
                        } catch (Exception e) {
                            Log.e("DCarPushMessage", "ERROR执行处理器异常: " + e.getMessage());
                            e.printStackTrace();
                        }
                    } else if (TextUtils.isEmpty(json)) {
                        FileLogger.info("DCarPushMessage", "receive unsupport type, json : " + json);
                        LogHelper.logDebugCode(orderId, 2, "receive unsupport type, json : " + json);
                    } else {
                        Log.i("DCarPushMessage", "未找到对应的处理器 | pushType=" + type + ", 已注册的处理器数量=" + processors.size());
                    }
                }

            }
        }
    }

    @Override
    public void reportPushEvent(String event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1520, new Class[]{String.class}, Void.TYPE).isSupported) {
            if ("push_netty_close".equals(event)) {

            } else if ("push_netty_exception".equals(event)) {

            }

        }

    }


    @Override
    public void onPushConnected(MessageDTO messageDTO) {
        if (!PatchProxy.proxy(new Object[]{messageDTO}, this, changeQuickRedirect, false, 1521, new Class[]{MessageDTO.class}, Void.TYPE).isSupported) {
            super.onPushConnected(messageDTO);


            // A connection, like each dispatched message, notifies AppStatusMonitor and
            // ServiceWatcher.
            AppStatusMonitor.getInstance().notifyPushAvailable();
            ServiceWatcher.getInstance().notifyServiceAlive();

        }
    }


    @Override
    public void dispatchPushMessage(TransportDTO transportDTO) {
        if (PatchProxy.proxy(new Object[]{transportDTO}, this, changeQuickRedirect, false, 1523, new Class[]{TransportDTO.class}, Void.TYPE).isSupported) {
            return;
        }

        AppStatusMonitor.getInstance().notifyPushAvailable();
        ServiceWatcher.getInstance().notifyServiceAlive();
        // Handlers receive the service's base context; uuid and content come directly from the
        // transport object.
        dispatchPush(this.getBaseContext(), transportDTO.getUuid(), transportDTO.getContent());
    }
}
