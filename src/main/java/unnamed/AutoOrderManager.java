/*
 * Reacts to order-related pushes handed over by OrderPush and to force-stop events, and drives the
 * automatic accept flow for a driver. init registers both listeners on the singleton, and each
 * delivered push is stored in the shared context and pushMessage fields, which the later steps and
 * asynchronous callbacks read. Depending on push type it opens the pick-up screen for channel
 * dispatch, shows an intervention dialog, or checks the order with the server and then either
 * opens an order screen with a notification or sends an accept request. After an accept that needs
 * confirmation, a main-thread Handler polls a bind or bidding result every second until a final
 * answer arrives or an expired countdown lets an empty answer end it, and then shows the pick-up
 * page.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.service.push.pushprocessor.order.OrderPush;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;
import com.ixratia.ucar.activity.order.change.OrderForceStopHelper;
import com.ixratia.ucar.activity.order.status.UnPickUpOrderActivity;
import com.ixratia.ucar.activity.push.PushForceStopOrderActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.fragment.GaodeInterventionDialogFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.GaodeInterventionEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 订单推送自动操作管理类
 */
public class AutoOrderManager {
    /**
     * Hook passed to every PatchProxy.proxy call in the outer class; when the proxy reports
     * isSupported, its result replaces the method body, and each method passes its own numeric id
     * (5012 to 5026) so the calls can be told apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context of the latest push; every delivery overwrites it, even with null, and later screen
     * launches and requests use it.
     */
    private Context context;
    /**
     * Latest push; callbacks read this field when they run, not when their request was started, so
     * a newer push arriving in between changes which order they act on.
     */
    private PushMessageInfo pushMessage;

    /**
     * Set by message 7 when the countdown scheduled after an accept ends; the pollers check it on
     * each failed or empty answer to choose between retrying and showing the pick-up page, and
     * cancelBiddingTimeout resets it.
     */
    private boolean countDownExpired = false;

    /**
     * Bound to the main looper, so the delayed polls and the countdown flag all run on the main
     * thread one at a time.
     */
    private transient Handler handler =
            new Handler(Looper.getMainLooper()) {
                // Separate hook for this anonymous Handler subclass, used with its own id 5027.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5027,
                            new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Message codes: 6 polls the bidding result, 7 marks the countdown as expired,
                    // 8 polls the bind result; any other code is ignored.
                    switch (msg.what) {
                        case 6:
                            pollBiddingResult();
                            break;
                        case 7:
                            // Only sets the flag; the page appears through the next failed or
                            // empty poll answer, so expiry has an effect only while a poll is
                            // still scheduled.
                            countDownExpired = true;
                            break;
                        case 8:
                            pollBindOrderResult();
                            break;
                    }
                }
            };

    /**
     * Private so the holder's instance is the only one.
     */
    private AutoOrderManager() {
    }

    /**
     * Unless the patch hook answers, returns the holder's single instance, created the first time
     * SingletonHolder is touched.
     */
    public static AutoOrderManager getInstance() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5012,
                        new Class[0], AutoOrderManager.class);
        return proxy.isSupported ? (AutoOrderManager) proxy.result : SingletonHolder.instance;
    }

    /**
     * Registers the push callback with OrderPush and the force-stop listener with
     * ForceStopOrderHandler; pushes and force-stop events reach this class only through these
     * registrations.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5013, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        OrderPush.get().setJudgeOrderPush(new PushCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void deliver(Context context, PushMessageInfo pushMessage) {
                if (PatchProxy.proxy(new Object[]{context, pushMessage}, this,
                        changeQuickRedirect, false, 5028,
                        new Class[]{Context.class, PushMessageInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 调试日志：记录onHandle调用
                android.util.Log.i("PushAutoOrderManager", "███ JudgeOrderPush.onHandle() 开始执行");
                android.util.Log.i("PushAutoOrderManager",
                        "███ pushMessage类型检查: pushType=" + pushMessage.pushType);
                android.util.Log.i("PushAutoOrderManager",
                        "███ gaodeIntervention枚举值="
                                + PushMessageInfo.PushType.gaodeIntervention);
                android.util.Log.i("PushAutoOrderManager",
                        "███ 类型对比结果: "
                                + (pushMessage.pushType == PushMessageInfo.PushType.gaodeIntervention));

                // The fields are assigned before the null check, so a null context or push still
                // replaces the previous state before the early return.
                AutoOrderManager.this.context = context;
                AutoOrderManager.this.pushMessage = pushMessage;
                if (AutoOrderManager.this.context == null
                        || AutoOrderManager.this.pushMessage == null) {
                    android.util.Log.e("PushAutoOrderManager", "███ ERROR: context或pushMessage为null");
                    return;
                }
                // Because && binds tighter than ||, this reads (type is none of order, graborder,
                // systemorder) or (not canceled). Only a canceled order, graborder or systemorder
                // push fails both parts and goes straight to startOrderActivity; e.g. a canceled
                // graborder lands there, while a non-canceled order enters this branch.
                if (pushMessage.pushType != PushMessageInfo.PushType.order &&
                        pushMessage.pushType != PushMessageInfo.PushType.graborder &&
                        pushMessage.pushType != PushMessageInfo.PushType.systemorder ||
                        !pushMessage.isCanceled) {
                    // Channel dispatch skips the server check and goes straight to the pick-up
                    // page.
                    if (pushMessage.pushType == PushMessageInfo.PushType.channelDispatcher) {
                        LogHelper.logDebug(pushMessage.orderId, "DDTS_qdzdjd", "渠道派单(自动接单)");
                        AutoOrderManager.this.openPickUpForChannel();
                    } else if (pushMessage.pushType == PushMessageInfo.PushType.gaodeIntervention) {
                        // 处理高德干预弹窗
                        android.util.Log.i("PushAutoOrderManager",
                                "███ JudgeOrderPush进入gaodeIntervention处理: orderId="
                                        + pushMessage.orderId);
                        FileLogger.debug("PushAutoOrderManager",
                                "处理高德干预弹窗: orderId=" + pushMessage.orderId);
                        android.util.Log.i("PushAutoOrderManager",
                                "███ pushMessage详细数据: orderId=" + pushMessage.orderId + ", driverId="
                                        + pushMessage.driverId + ", autoTime=" + pushMessage.autoTime
                                        + ", content=" + pushMessage.content);
                        // 从push消息中提取干预弹窗数据
                        GaodeInterventionEntry entry = extractGaodeInterventionEntry(pushMessage);
                        android.util.Log.i("PushAutoOrderManager",
                                "███ extractGaodeInterventionEntry返回: entry="
                                        + (entry != null ? "非null" : "null") + ", orderId="
                                        + (entry != null ? entry.orderId : "null"));
                        if (entry != null) {
                            android.util.Log.i("PushAutoOrderManager",
                                    "███ entry详细数据: orderId=" + entry.orderId + ", driverId="
                                            + entry.driverId + ", autoTime=" + entry.autoTime
                                            + ", content=" + entry.content);
                        }
                        // The dialog is shown only with a non-empty order id; otherwise the
                        // failure is logged under code 70 with the push's own order id.
                        if (entry != null && !TextUtils.isEmpty(entry.orderId)) {
                            // 记录推送接收时间
                            entry.receiveTime = System.currentTimeMillis();
                            String debugMsg = "显示高德干预弹窗 | driverId:" + entry.driverId + " | autoTime:"
                                    + entry.autoTime + "s";
                            LogHelper.logDebugCode(entry.orderId, 70,
                                    debugMsg);
                            android.util.Log.i("PushAutoOrderManager",
                                    "███ 准备调用GaodeInterventionDialogFragment.show()");
                            android.util.Log.i("PushAutoOrderManager",
                                    "███ context类型: " + (context != null ? context.getClass().getSimpleName() : "null"));
                            // A failing show is caught and logged under code 70, so this step
                            // never throws out of the push callback.
                            try {
                                GaodeInterventionDialogFragment.show(context, entry);
                                android.util.Log.i("PushAutoOrderManager",
                                        "███ GaodeInterventionDialogFragment.show()调用成功");
                            } catch (Exception showEx) {
                                android.util.Log.e("PushAutoOrderManager",
                                        "███ GaodeInterventionDialogFragment.show()异常: "
                                                + showEx.getMessage());
                                showEx.printStackTrace();
                                LogHelper.logDebugCode(entry.orderId,
                                        70,
                                        "高德干预弹窗显示异常: " + showEx.getMessage());
                            }
                            android.util.Log.i("PushAutoOrderManager",
                                    "███ GaodeInterventionDialogFragment.show()处理完成");
                        } else {
                            android.util.Log.i("PushAutoOrderManager",
                                    "███ entry为null或orderId为空，不显示弹框");
                            FileLogger.error("PushAutoOrderManager", "高德干预弹窗数据提取失败");
                            LogHelper.logDebugCode(pushMessage.orderId,
                                    70, "高德干预弹窗数据提取失败");
                        }
                    } else {
                        // Every other push reaching here, such as a non-canceled order, is first
                        // checked with the server; the third argument tells the query whether this
                        // push is auto-accepted.
                        AgainstOrderQuery getAgainstOrder = new AgainstOrderQuery(
                                AutoOrderManager.this.context,
                                AutoOrderManager.this.pushMessage.orderId,
                                AutoOrderManager.this.isAutoAccept());

                        // The answer arrives later; on failure, or when the patch hook answers,
                        // nothing further happens for this push.
                        getAgainstOrder.execute(new BaseOperater.DataCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // Marked for API 26 because it reaches showNewOrderNotification, which
                            // builds a NotificationChannel.
                            @Override
                            @RequiresApi(api = 26)
                            public void onDataResult(boolean isSuccess, Object entry) {
                                if (PatchProxy.proxy(new Object[]{
                                                new Byte(isSuccess ? (byte) 1 : (byte) 0), entry}, this,
                                        changeQuickRedirect, false,
                                        5029,
                                        new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported
                                        || !isSuccess) {
                                    return;
                                }
                                // The dispatch flag is reported on every successful check, before
                                // the flow is chosen.
                                dispatchByFlag();
                                // processResult 2 sends the accept request directly; any other
                                // value is logged under code 601 and opens the order screen
                                // instead.
                                if (getAgainstOrder.processResult == 2) {
                                    LogHelper.logDebugCode(AutoOrderManager.this.pushMessage.orderId,
                                            602,
                                            "校验抢单流程-流程二");
                                    acceptOrderFlow();
                                } else {
                                    LogHelper.logDebugCode(AutoOrderManager.this.pushMessage.orderId,
                                            601,
                                            "校验抢单流程-流程一或正常流程:"
                                                    + getAgainstOrder.processResult);
                                    // The notification is skipped for canceled and changed orders,
                                    // but the order screen opens in both cases.
                                    if (!AutoOrderManager.this.pushMessage.isCanceled
                                            && !AutoOrderManager.this.pushMessage.isChange) {
                                        showNewOrderNotification(AutoOrderManager.this.pushMessage.orderId);
                                    }
                                    startOrderActivity(AutoOrderManager.this.context,
                                            AutoOrderManager.this.pushMessage);
                                }
                            }

                        });
                    }
                } else {
                    startOrderActivity(context, pushMessage);
                }
            }

        });

        // Force-stop events wrap order id, title and content in an OrderForceStop and open
        // PushForceStopOrderActivity with it.
        ForceStopOrderHandler.getInstance().setListener(new ForceStopOrderHandler.ForceStopListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onForceStop(Context context, String orderId,
                    String title,
                    String content) {
                if (PatchProxy.proxy(new Object[]{
                                context, orderId, title, content}, this, changeQuickRedirect, false,
                        5030,
                        new Class[]{Context.class, String.class,
                                String.class, String.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                OrderForceStopHelper.OrderForceStop forceStop =
                        new OrderForceStopHelper.OrderForceStop(orderId, title, content);
                Intent intent = new Intent(context, PushForceStopOrderActivity.class);
                intent.putExtra("intent_order_force_stop_desc", forceStop);
                // NEW_TASK is required when starting an activity from a context that is not an
                // Activity, such as the application.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 流程二-开放平台，以接口成功返回 ，代表接单成功
     */
    private void acceptOrderFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5014, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Sends the accept for the stored push with its change flag, auto-dispatch count and
        // multi-order ids; loading is turned off before execute so no indicator is shown.
        AgainstOrderOperater acceptOperater = new AgainstOrderOperater(context);
        acceptOperater.sendAgainstOrder(pushMessage.orderId, pushMessage.isChange,
                pushMessage.autoDispatchNum, true, pushMessage.multiOrderIds);
        acceptOperater.setShowLoading(false);
        acceptOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean isSuccess, Object entry) {
                if (PatchProxy.proxy(new Object[]{
                                new Byte(isSuccess ? (byte) 1 : (byte) 0), entry}, this, changeQuickRedirect,
                        false, 5031,
                        new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported
                        || !isSuccess) {
                    return;
                }
                // The follow-up runs only when failedPushSwitch is off and the push is
                // auto-accepted; otherwise a successful accept ends here without a page.
                if (!acceptOperater.failedPushSwitch && isAutoAccept()) {
                    LogHelper.logDebugCode(
                            pushMessage.orderId,
                            602, "校验抢单流程-流程二-接单成功:" + acceptOperater.result);
                    // Only result 1 continues; any other value does nothing further.
                    if (acceptOperater.result == 1) {
                        if (acceptOperater.needQueryBiddingResult) {
                            // 需要查询接单成功后的绑单/竞价结果
                            LogHelper.logDebugCode(
                                    pushMessage.orderId,
                                    602,
                                    "校验抢单流程-流程二-是否需要查询绑单/竞价结果:" + acceptOperater.channelDelayType +
                                            " biddingCountDown:" + acceptOperater.biddingCountDown);
                            // Clears a countdown left from an earlier accept before scheduling a
                            // new one, so a stale message 7 cannot mark this one as expired.
                            cancelBiddingTimeout();
                            // channelDelayType picks the poller: 1 starts the bind poll, 2 the
                            // bidding poll, each first running one second later; any other value
                            // starts no poll, so only the countdown is queued and no page is shown
                            // from here.
                            if (acceptOperater.channelDelayType == 1) {
                                // 查询绑单结果
                                handler.sendEmptyMessageDelayed(8, 1000);
                            } else if (acceptOperater.channelDelayType == 2) {
                                // 查询竞价结果
                                handler.sendEmptyMessageDelayed(6, 1000);
                            }
                            // The countdown is in seconds and converted to milliseconds, e.g.
                            // biddingCountDown 30 sends message 7 after 30000 ms; with 0 or less
                            // no countdown runs, and a poll keeps retrying empty answers until it
                            // gets a final one.
                            if (acceptOperater.biddingCountDown > 0) {
                                long countDown = acceptOperater.biddingCountDown * 1000;
                                handler.sendEmptyMessageDelayed(7, countDown);
                            }
                        } else {
                            // 不需要向后台查询竞价结果，直接显示接驾页面
                            showPickUpPage();
                        }
                    }
                }
            }

        });
    }

    /**
     * 显示接驾页面，自动接单时播报语音并刷新首页订单提示
     */
    private void showPickUpPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5015, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Cancels the countdown first so a pending message 7 cannot mark a later accept as
        // expired.
        cancelBiddingTimeout();
        // Only immediate orders open the pick-up screen, but the speech and home refresh below
        // depend on auto-accept alone, so an auto-accepted order that is not immediate gets them
        // without a screen.
        if (pushMessage.isOrderTypeNow()) {
            Intent intent = new Intent(context, UnPickUpOrderActivity.class);
            intent.putExtra("orderId", pushMessage.orderId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (isAutoAccept()) {
            VoiceManager.getInstance().queueSpeech(pushMessage.voiceOrgin);
            refreshHomeOrderTip();
        }

    }

    /**
     * 渠道派单：跳转接驾页面并播报语音
     */
    private void openPickUpForChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5016, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Unlike showPickUpPage, the speech here is tied to the immediate-order case and
        // auto-accept is not checked.
        if (pushMessage.isOrderTypeNow()) {
            Intent intent = new Intent(context, UnPickUpOrderActivity.class);
            intent.putExtra("orderId", pushMessage.orderId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            VoiceManager.getInstance().queueSpeech(pushMessage.voiceOrgin);
        }
    }

    /**
     * Resets the expiry flag and drops a pending countdown message; already scheduled polls
     * (messages 6 and 8) are not removed and keep running.
     */
    public void cancelBiddingTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5017, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        countDownExpired = false;
        handler.removeMessages(7);
    }

    public boolean isAutoAccept() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5018,
                        new Class[0], Boolean.TYPE);
        // False for test accounts, before any push has been stored, and for systemorder pushes;
        // otherwise the push's own isAutoAccept flag decides.
        return proxy.isSupported ? (Boolean) proxy.result
                : (!Account.get().isTestAccount() && pushMessage != null &&
                        pushMessage.pushType != PushMessageInfo.PushType.systemorder) && pushMessage.isAutoAccept;

    }

    private void pollBiddingResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5019, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Each poll builds a fresh query for the order id of the push stored at that moment.
        QueryBiddingResultOperater biddingQuery =
                new QueryBiddingResultOperater(context, pushMessage.orderId);
        biddingQuery.setShowLoading(false);
        biddingQuery.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean isSuccess, Object entry) {
                if (PatchProxy.proxy(new Object[]{
                                new Byte(isSuccess ? (byte) 1 : (byte) 0), entry}, this, changeQuickRedirect,
                        false, 5032,
                        new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request counts as result 0, still pending: after expiry it shows the
                // page, before expiry it retries in one second. Result 1 shows the page, result 2
                // stops the countdown without a page, and any other value only logs and ends
                // polling. E.g. answers 0, 0, 1 show the page on the third answer; if message 7
                // arrives first, the next 0 answer shows it.
                if (!isSuccess || biddingQuery.biddingResult == 0) {
                    if (countDownExpired) {
                        showPickUpPage();
                    } else {
                        handler.sendEmptyMessageDelayed(6, 1000);
                    }
                } else if (biddingQuery.biddingResult == 1) {
                    showPickUpPage();
                } else if (biddingQuery.biddingResult == 2) {
                    cancelBiddingTimeout();
                } else {
                    FileLogger.warn("PushAutoOrderManager", "unknown bidding result");
                }
            }

        });
    }

    /**
     * 请求开放平台绑单结果
     */
    private void pollBindOrderResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5020, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        QueryBindOrderResultOperater bindQuery =
                new QueryBindOrderResultOperater(context, pushMessage.orderId);
        bindQuery.setShowLoading(false);
        bindQuery.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean isSuccess, Object entry) {
                if (PatchProxy.proxy(new Object[]{
                                new Byte(isSuccess ? (byte) 1 : (byte) 0), entry}, this, changeQuickRedirect,
                        false, 5033,
                        new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each bind answer is logged under code 602 before it is judged.
                LogHelper.logDebugCode(pushMessage.orderId, 602,
                        "校验抢单流程-流程二-查询开放平台竞价结果:" + bindQuery.bindOrderResult);
                // Same decision table as the bidding poll, applied to bindOrderResult, with each
                // retry also logged under code 602.
                if (!isSuccess || bindQuery.bindOrderResult == 0) {
                    if (countDownExpired) {
                        showPickUpPage();
                    } else {
                        LogHelper.logDebugCode(pushMessage.orderId,
                                602,
                                "校验抢单流程-流程二-查询开放平台订单，延迟重试");
                        handler.sendEmptyMessageDelayed(8, 1000);
                    }
                } else if (bindQuery.bindOrderResult == 1) {
                    showPickUpPage();
                } else if (bindQuery.bindOrderResult == 2) {
                    cancelBiddingTimeout();
                } else {
                    FileLogger.warn("PushAutoOrderManager", "unknown bidding result");
                }
            }

        });
    }

    /**
     * Takes the context and push as parameters, while its callers pass the shared fields or the
     * values just stored in them.
     */
    private void startOrderActivity(Context context, PushMessageInfo pushMessage) {
        if (PatchProxy.proxy(new Object[]{
                        context, pushMessage}, this, changeQuickRedirect, false, 5021,
                new Class[]{Context.class, PushMessageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // order and graborder go to the cancel or grab screen by isCanceled, systemorder to the
        // manual screen; any other type leaves the intent without a target class.
        if (pushMessage.pushType == PushMessageInfo.PushType.order ||
                pushMessage.pushType == PushMessageInfo.PushType.graborder) {
            if (pushMessage.isCanceled) {
                intent.setClassName(context, "com.ixratia.ucar.activity.push.PushCancelOrderActivity");
            } else {
                intent.setClassName(context, "com.ixratia.ucar.activity.push.PushGrabOrderActivity");
            }
        } else if (pushMessage.pushType == PushMessageInfo.PushType.systemorder) {
            intent.setClassName(context, "com.ixratia.ucar.activity.push.PushManualOrderActivity");
        }
        // The whole push is passed along as the push_message extra.
        intent.putExtra("push_message", pushMessage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Start failures are caught and logged under code 44, so the caller carries on.
        try {
            FileLogger.debug("PushAutoOrderManager",
                    "pushOrderID:" + pushMessage.orderId + "; start order activity");
            LogHelper.logDebugCode(pushMessage.orderId, 43,
                    "start order activity");
            context.startActivity(intent);
        } catch (Exception ex) {
            FileLogger.error("PushAutoOrderManager", "Start Push Activity Error!");
            LogHelper.logDebugCode(pushMessage.orderId, 44,
                    "start order activity error: " + ex.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showNewOrderNotification(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 5022,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Counts as background only when the app is not in the foreground and the device runs
            // above API 28; on API 28 and below it is never background here.
            boolean inBackground =
                    !NotificationListenerUtils.isAppInForeground(HostApplication.getInstance()) &&
                            Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
            // Speaks and posts when in the background, and in the foreground only while
            // OrderNotifyPolicy does not suppress notifications.
            if (inBackground || !OrderNotifyPolicy.instance.isNotifySuppressed()) {
                VoiceManager.getInstance().queueSpeech("有新订单来啦，快来接单吧！");
                LogHelper.logDebugCode(orderId, 903,
                        orderId + "-语音播报：有新订单来啦，快来接单吧!-" +
                                SecurityHelper.getInstance().getAudioVolumes());
                // The full-screen intent broadcasts to NotifyReceiver in the app's own package;
                // request code 0 with FLAG_UPDATE_CURRENT makes each call reuse and update the
                // same PendingIntent.
                Intent intent = new Intent("com.ixratia.ucar.driver.NOTIFY_RECEIVER");
                intent.setComponent(new ComponentName(HostApplication.getInstance().getPackageName(),
                        "com.ixratia.ucar.receiver.NotifyReceiver"));
                PendingIntent broadcastIntent = PendingIntent
                        .getBroadcast(HostApplication.getInstance(), 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mCompatBuilder =
                        new NotificationCompat.Builder(HostApplication.getInstance(),
                                "dcar_order_push");
                NotificationManager notificationManager =
                        (NotificationManager) HostApplication.getInstance()
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                // 设置通知的标题和内容
                mCompatBuilder.setContentTitle("新订单提醒")
                        .setContentText("有新订单来啦，快来接单吧！")
                        .setTicker("新订单提醒") //通知首次出现在通知栏，带上升动画效果的
                        .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                        .setPriority(
                                Notification.PRIORITY_MAX)//设置该通知优先级
                        .setOngoing(true)//设置为常驻通知
                        .setDefaults(Notification.DEFAULT_ALL)//向通知添加声音、闪灯和振动效果
                        .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)
                        .setSmallIcon(R.drawable.icon_notification);//设置通知小ICON(当没有大图标时，小图标显示在左边)

                // Built on every call; re-creating an existing channel id leaves its vibration,
                // light and lock-screen settings as first created.
                NotificationChannel notificationChannel =
                        new NotificationChannel("dcar_order_push",
                                "订单推送横幅弹窗",
                                NotificationManager.IMPORTANCE_HIGH);

                // 锁屏通知层
                notificationChannel
                        .setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                // 震动
                notificationChannel
                        .setVibrationPattern(new long[]{100, 200, 300, 400});

                // 开启震动
                notificationChannel.enableVibration(true);

                // 开启灯光
                notificationChannel.enableLights(true);

                // 红色灯光
                notificationChannel.setLightColor(Color.RED);

                //全屏通知意图
                mCompatBuilder.setFullScreenIntent(broadcastIntent, true) ;
                // 创建通知渠道
                notificationManager.createNotificationChannel(notificationChannel);
                // The channel id set here matches the one already given to the builder.
                mCompatBuilder.setChannelId(notificationChannel.getId());
                Notification notification = mCompatBuilder.build();
                // Plain assignment replaces the flags produced by build, so the posted
                // notification carries only FLAG_AUTO_CANCEL; the fixed id 9999 below makes each
                // new notification replace the previous one.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                //发送通知
                notificationManager.notify(9999, notification);
            }
        } catch (Exception e) {
            // Any failure while speaking or posting is printed and swallowed, so the order screen
            // opened after this call still starts.
            e.printStackTrace();
        }
    }

    private void refreshHomeOrderTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5023, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The broadcast is sent only when the main screen is on top, compared by full class name;
        // an empty name skips it.
        String topActivity = ActivityStack.getInstance().getTopActivityName();
        if (!TextUtils.isEmpty(topActivity) &&
                topActivity.equals("com.ixratia.ucar.main.MainActivity")) {
            Intent intent = new Intent("com.ixratia.ucar.driver.HOME_ORDER_TIP_REFRESH");
            HostApplication.getInstance().sendLocalBroadcast(intent);
        }
    }

    /**
     * Returns true, so dispatchByFlag's report depends only on push type and flag.
     */
    private boolean isAutoDispatchAllowed() {
        return true;
    }

    /**
     * Reports the flag together with the push's uuid without a loading indicator; the callback is
     * empty, so the outcome is ignored.
     */
    private void reportDispatchFlag(int flag) {
        if (PatchProxy.proxy(new Object[]{
                        flag}, this, changeQuickRedirect, false, 5024, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        BiMetaReport report = new BiMetaReport(DriverApp.getInstance2());
        report.setShowLoading(false);
        report.setMessageAction(flag, pushMessage.uuid);
        report.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccess, Object entry) {
                //空实现
            }
        });
    }

    /**
     * 从push消息中提取GaodeInterventionEntry数据
     */
    private GaodeInterventionEntry extractGaodeInterventionEntry(PushMessageInfo pushMessage) {
        PatchProxyResult proxy =
                PatchProxy
                        .proxy(new Object[]{pushMessage}, this, changeQuickRedirect, false, 5025,
                                new Class[]{PushMessageInfo.class}, GaodeInterventionEntry.class);
        if (proxy.isSupported) {
            return (GaodeInterventionEntry) proxy.result;
        }
        try {
            android.util.Log.i("PushAutoOrderManager", "███ extractGaodeInterventionEntry开始提取数据");
            // A null push yields null, which the caller handles like an empty order id.
            if (pushMessage == null) {
                android.util.Log.e("PushAutoOrderManager",
                        "███ extractGaodeInterventionEntry: pushMessage为null");
                return null;
            }
            GaodeInterventionEntry entry = new GaodeInterventionEntry();
            entry.orderId = pushMessage.orderId;
            entry.driverId = pushMessage.driverId;
            entry.autoTime = pushMessage.autoTime;
            entry.content = pushMessage.content;
            // Builds a per-call id from order id and current time, e.g. order "A1" at 12345 ms
            // gives "INTERVENTION_A1_12345".
            entry.interventionId = "INTERVENTION_" + entry.orderId + "_" + System.currentTimeMillis();
            android.util.Log.i("PushAutoOrderManager", "███ extractGaodeInterventionEntry提取完成:");
            android.util.Log.i("PushAutoOrderManager", "  orderId=" + entry.orderId);
            android.util.Log.i("PushAutoOrderManager", "  driverId=" + entry.driverId);
            android.util.Log.i("PushAutoOrderManager", "  autoTime=" + entry.autoTime);
            android.util.Log.i("PushAutoOrderManager", "  content=" + entry.content);
            android.util.Log.i("PushAutoOrderManager", "  interventionId=" + entry.interventionId);
            FileLogger.debug("PushAutoOrderManager",
                    "提取高德干预数据: orderId=" + entry.orderId + ", driverId=" + entry.driverId +
                            ", autoTime=" + entry.autoTime + ", content=" + entry.content);
            return entry;
        } catch (Exception e) {
            android.util.Log.e("PushAutoOrderManager",
                    "███ extractGaodeInterventionEntry异常: " + e.getMessage());
            FileLogger.error("PushAutoOrderManager",
                    "提取高德干预数据异常: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    private void dispatchByFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5026, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Mapping: order with dispatchFlag 1 reports 1, order with dispatchFlag 2 reports 3, any
        // graborder reports 3; other types and flags report nothing.
        if (isAutoDispatchAllowed()) {
            if (pushMessage.pushType == PushMessageInfo.PushType.order) {
                if (pushMessage.dispatchFlag == 1) {
                    reportDispatchFlag(1);
                } else if (pushMessage.dispatchFlag == 2) {
                    reportDispatchFlag(3);
                }
            } else if (pushMessage.pushType == PushMessageInfo.PushType.graborder) {
                reportDispatchFlag(3);
            }
        }
    }

    /**
     * Holder idiom: the JVM initializes instance once, on first access to this class from
     * getInstance, under its class-initialization lock.
     */
    public static class SingletonHolder {
        private static AutoOrderManager instance = new AutoOrderManager();
    }
}
