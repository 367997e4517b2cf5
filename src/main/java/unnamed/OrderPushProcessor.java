/*
 * Parses order push JSON into a PushMessageInfo and filters it before handing it to OrderPush.
 * processMessage returns early on an empty message. It copies each known key into the info object
 * with optX defaults, fills displayTime from settings when it is not positive, stamps the uuid and
 * the receive time, and then calls onReceiveOrderMessage. That method drops gaodeIntervention
 * pushes, pushes with an empty voiceDesc, pushes that are not blue orders, pushes that arrive
 * while the driver is in service (unless canceled or a system order), and uncanceled dispatched
 * order pushes while the driver is off duty. A remaining push either triggers an ORDER_CANCEL
 * broadcast or gets a spoken prefix, and in both cases it reaches OrderPush.get().handlePushInfo.
 * The class is abstract but declares no abstract methods, and the two subclasses in this package
 * have empty bodies.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.order.Order;
import com.ixratia.core.service.push.pushprocessor.order.OrderPush;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo.PushType;
import com.ixratia.core.utils.entry.SettingEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单推送
 */
public abstract class OrderPushProcessor implements ContextCallback {

    @Override
    public void onAction(Context context, String message, String uuid) {
        Log.i("DCarPushMessage", "AbstractOrderPushProcess.process() 被调用，message=" + message);
        this.processMessage(context, message, uuid);
    }

    private void processMessage(Context context, String message, String uuid) {
        if (ZCConfig.debug) {
            FileLogger.info("DCar", "sz push receive order : " + message);
        }
        // A null or empty message is dropped before parsing, and onReceiveOrderMessage is not
        // called.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        PushMessageInfo pushMessageInfo = new PushMessageInfo();
        try {
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject != null) {
                // An empty object {} skips all field copying, but the PushMessageInfo still
                // reaches onReceiveOrderMessage with its initial field values.
                if (jsonObject.length() > 0) {
                    // A missing pushType is read as 0 and then mapped by PushType.fromValue.
                    int pushType = jsonObject.optInt("pushType");
                    Log.i("DCarPushMessage", "processMessage: pushType=" + pushType);
                    pushMessageInfo.pushType = PushType.fromValue(pushType);
                    pushMessageInfo.orderId = jsonObject.optString("orderId", "");
                    pushMessageInfo.multiOrderIds = jsonObject.optString("multiOrderIds", "");
                    pushMessageInfo.orderNo = jsonObject.optString("orderNo", "");
                    // dispatchFlag defaults to 1 when absent, which is the value the off-duty
                    // filter in onReceiveOrderMessage checks for.
                    pushMessageInfo.dispatchFlag = jsonObject.optInt("dispatchFlag", 1);
                    pushMessageInfo.serviceType = jsonObject.optString("serviceType", "");
                    pushMessageInfo.serviceTypeDesc = jsonObject.optString("serviceTypeDesc", "");
                    pushMessageInfo.priceFloatFactor = jsonObject.optDouble("priceFloatFactor", 0);
                    pushMessageInfo.driverId = jsonObject.optString("driverId", "");
                    pushMessageInfo.autoTime = jsonObject.optString("autoTime", "");
                    pushMessageInfo.content = jsonObject.optString("content", "");
                    pushMessageInfo.estimateBoardTime = jsonObject
                            .optString("estimateBoardTime", "");
                    pushMessageInfo.startPoint = jsonObject.optString("startPoint", "");
                    // The JSON keys differ from the field names here: startPositionDetail fills
                    // startPointDetail, and endPositionDetail fills endPointDetail.
                    pushMessageInfo.startPointDetail = jsonObject
                            .optString("startPositionDetail", "");
                    pushMessageInfo.startPointLon = jsonObject.optDouble("startPointLon", 0);
                    pushMessageInfo.startPointLat = jsonObject.optDouble("startPointLat", 0);
                    pushMessageInfo.endPoint = jsonObject.optString("endPoint", "");
                    pushMessageInfo.endPointDetail = jsonObject.optString("endPositionDetail", "");
                    pushMessageInfo.endPointLon = jsonObject.optDouble("endPointLon", 0);
                    pushMessageInfo.endPointLat = jsonObject.optDouble("endPointLat", 0);
                    pushMessageInfo.totaldistance = jsonObject.optString("totaldistance", "");
                    pushMessageInfo.subTitle = jsonObject.optString("subTitle", "");
                    pushMessageInfo.voiceDesc = jsonObject.optString("voiceDesc");
                    // voiceOrgin keeps the text without a prefix, because onReceiveOrderMessage
                    // later rewrites voiceDesc for uncanceled pushes.
                    pushMessageInfo.voiceOrgin = pushMessageInfo.voiceDesc;
                    pushMessageInfo.remarkMessage = jsonObject.optString("remarkMessage");
                    pushMessageInfo.autoDispatchNum = jsonObject.optInt("autoDispatchNum");
                    // 订单是否被取消/改变
                    pushMessageInfo.isChange = jsonObject.optBoolean("isChange");
                    // The incoming key is isCancled. The isCanceled field chooses the cancel
                    // branch and lets the push past the in-service and off-duty filters.
                    pushMessageInfo.isCanceled = jsonObject.optBoolean("isCancled");
                    pushMessageInfo.cancelTitleDesc = jsonObject.optString("cancelTitleDesc");
                    pushMessageInfo.isCollect = jsonObject.optBoolean("isCollect");
                    pushMessageInfo.displayTime = jsonObject.optInt("displayTimer");
                    pushMessageInfo.voicePrefix = jsonObject.optString("voicePrefix");
                    pushMessageInfo.isFixedPriceOrder = jsonObject.optInt("isFixedPriceOrder");
                    pushMessageInfo.isFixedPriceOrderTip = jsonObject
                            .optString("isFixedPriceOrderTip");
                    pushMessageInfo.fixedPriceMoneyTip = jsonObject
                            .optString("fixedPriceMoneyTip");
                    pushMessageInfo.tempIncreaseTip = jsonObject.optString("tempIncreaseTip");
                    // seriesOrder and performanceFactor are set only when their keys exist, so
                    // otherwise they keep PushMessageInfo's initial values instead of an optX
                    // default.
                    if (jsonObject.has("seriesOrder")) {
                        pushMessageInfo.seriesOrder = jsonObject.optString("seriesOrder");
                    }
                    if (jsonObject.has("turnoverPriceFloatFactor")) {
                        // 绩效分享奖励倍数
                        pushMessageInfo.performanceFactor = jsonObject
                                .optDouble("turnoverPriceFloatFactor");
                    }
                    // displayTimer of 0, or a missing key, gives 0 and is replaced by the
                    // configured push validity. A displayTimer of 30 keeps 30.
                    if (pushMessageInfo.displayTime <= 0) {
                        pushMessageInfo.displayTime = SettingEntry.getPushMessageValid();
                    }

                    pushMessageInfo.uuid = uuid;
                    pushMessageInfo.vehicleGroupName = jsonObject.optString("vehicleGroupName");//车型组别
                    pushMessageInfo.diffUseCarMinutes = jsonObject
                            .optString("diffUseCarMinutes");
                    // Device time in epoch milliseconds at parse time, not a value from the
                    // payload.
                    pushMessageInfo.orderMills = System.currentTimeMillis();//收到推送的时间
                    pushMessageInfo.isOutDate = jsonObject.optBoolean("isOutDate");//是否推送超时

                    pushMessageInfo.isAutoAccept = jsonObject.optBoolean("isAutoAccept");
                    /*违约赔偿的金额描述*/
                    pushMessageInfo.compensateMoney = jsonObject
                            .optString("compensateMoney");
                    /*改派重提示语*/
                    pushMessageInfo.driverRedispatchMessage = jsonObject
                            .optString("driverRedispatchMessage");
                    pushMessageInfo.overDistanceReward = jsonObject
                            .optString("overDistanceReward");
                    pushMessageInfo.extendDistanceReward = jsonObject
                            .optString("extendDistanceReward");
                    // An array such as ["a","b"] becomes a two-item list in the same order. A
                    // value that is not an array leaves multiOrderDateNew unset.
                    if (jsonObject.has("multiOrderDateNew")) {
                        JSONArray multiOrderDateNewArray = jsonObject
                                .optJSONArray("multiOrderDateNew");
                        if (multiOrderDateNewArray != null) {
                            ArrayList<String> multiOrderDateNew = new ArrayList<>();
                            for (int i = 0; i < multiOrderDateNewArray.length(); i++) {
                                multiOrderDateNew.add(multiOrderDateNewArray.optString(i));
                            }
                            pushMessageInfo.multiOrderDateNew = multiOrderDateNew;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure is logged and the push is dropped without reaching
            // onReceiveOrderMessage.
            e.printStackTrace();
            LogHelper.logDebugCode("", 2, "receive push : JSONException");
            return;
        }

        Log.i("DCarPushMessage", "即将调用 onReceiveOrderMessage, pushType=" + pushMessageInfo.pushType);
        onReceiveOrderMessage(context, pushMessageInfo);//订单推送的通用处理，所有push类型均会走入此方法
        Log.i("DCarPushMessage", "onReceiveOrderMessage 执行完毕");

    }

    /**
     * The checks run in a fixed order, and the first one that matches returns without calling
     * OrderPush. A null pushMessage is logged and dropped.
     */
    public void onReceiveOrderMessage(final Context context, final PushMessageInfo pushMessage) {
        if (pushMessage == null) {
            FileLogger.info("DCarPushMessage", "receive push : pushMessage is null, drop push message");
            LogHelper.logDebugCode("", 2, "receive push : pushMessage is null, drop push message");

            return;
        }
        FileLogger.info("DCarPushMessage", "receive push : orderId is " + pushMessage.orderId);
        LogHelper.logDebugCode("", 68, "receiveOrder");

        // gaodeIntervention pushes return here before the voiceDesc check, so this method does not
        // hand them to OrderPush.
        if (pushMessage.pushType == PushType.gaodeIntervention) {
            Log.i("DCarPushMessage", "检测到高德干预推送，派发给派生类处理");

            return;
        } else if (TextUtils.isEmpty(pushMessage.voiceDesc)) {
            // 如果推送没有 voiceDesc字段 直接返回
            FileLogger.info("DCarPushMessage", "receive push : voiceDesc is empty, drop push message");
            LogHelper.logDebugCode("", 2, "receive push : voiceDesc is empty, drop push message");

            return;
        }

        if (!pushMessage.isPushBlueOrder()) {
            FileLogger.info("DCarPushMessage", "receive push : didn't push blueorder, drop push message");
            LogHelper.logDebugCode("", 2, "receive push : didn't push blueorder, drop push message");

            return;
        }

        // While Order reports isStartService, only canceled pushes and system orders get through.
        // An uncanceled push of type order is dropped.
        if (Order.get().isStartService() && !pushMessage.isCanceled
                && pushMessage.pushType != PushType.systemorder) {
            FileLogger.debug("DCarPushMessage", "pushOrderID:" + pushMessage.orderId
                    + "; driver is service now, drop push message");
            LogHelper.logDebugCode(pushMessage.orderId, 2, "driver is service now, drop push message");

            return;
        }

        // When off work, the push is dropped only if it is of type order, has dispatchFlag 1 and
        // is not canceled. A canceled push or a system order still passes.
        if (!HostApplication.getInstance().getAppConfig().isOnWork()
                && pushMessage.pushType == PushType.order && pushMessage.dispatchFlag == 1
                && !pushMessage.isCanceled) {
            FileLogger.debug("DCarPushMessage", "pushOrderID:" + pushMessage.orderId
                    + "; driver is workoff now, drop auto orange push message");
            LogHelper.logDebugCode(pushMessage.orderId, 2, "driver is workoff now, drop auto orange push message");

            return;
        }

        // Canceled pushes keep voiceDesc unchanged, and receivers get the order id through
        // ORDER_CANCEL before OrderPush handles the push.
        if (pushMessage.isCanceled) {
            Intent intent = new Intent("com.ixratia.ucar.driver.ORDER_CANCEL");
            intent.putExtra("pushOrderId", pushMessage.orderId);
            HostApplication.getInstance().sendLocalBroadcast(intent);
        } else {
            // A voicePrefix from the server takes precedence: prefix X with voiceDesc Y gives XY.
            // Without one, system orders get have_manual_order prepended and other types get
            // have_new_order.
            if (!TextUtils.isEmpty(pushMessage.voicePrefix)) {
                pushMessage.voiceDesc = pushMessage.voicePrefix + pushMessage.voiceDesc;
            } else {
                if (pushMessage.pushType == PushType.systemorder) {
                    pushMessage.voiceDesc = context.getString(R.string.have_manual_order)
                            + pushMessage.voiceDesc;
                } else {
                    pushMessage.voiceDesc = context.getString(R.string.have_new_order)
                            + pushMessage.voiceDesc;
                }
            }
        }
        // Reached by canceled and uncanceled pushes alike, after any rewrite of voiceDesc.
        OrderPush.get().handlePushInfo(context, pushMessage);
    }
}
