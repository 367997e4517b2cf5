/*
 * Builds the paged driver order-list query and turns each response page into an OrderListEntry of
 * OrderEntry items. setParams fills the shared params map and the box field, which parseEntry
 * later reads to decide whether to publish abnormal-order counts and mark risk-judged orders.
 * While parsing, each order's state is copied into the Order singleton, the order being serviced
 * may trigger a detail sync, and a root check runs on the first page when no listed order is
 * actionable. The box and hintShown fields carry state from setParams across successive page
 * parses.
 */
package com.ixratia.ucar.main.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.activity.order.status.SCTXUtils;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DeviceRiskChecker;
import unnamed.OnStateChangeListener;
import unnamed.PrefsUtil;
import unnamed.ItemViewTypeProvider;
import unnamed.PagedOperater;

/**
 * Function:
 *    订单列表
 */

public class OrderListRequest extends PagedOperater<ItemViewTypeProvider> {

    /**
     * Handed to every PatchProxy.proxy call in this class; the enum keeps its own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderListRequest(Context context) {
        super(context);
    }

    /**
     * Fills the query for one box with no date filter: mode -1 matches neither date branch, so
     * custormQuery and the date keys are neither set nor removed, queryDate is removed and
     * relatedOrder is false.
     */
    public void setParams(int box) {
        // When PatchProxy reports the call as supported, the body below is skipped.
        if (!PatchProxy.proxy(new Object[]{box}, this, changeQuickRedirect, false, 7416,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            applyQueryParams(-1, box, null, null, null, QueryRange.RECENT_THREE_MONTHS, false);
        }
    }

    /**
     * Mode 0 sends a preset range from queryDateRange and mode 1 sends beginDate and endDate; any
     * other mode adds no date keys. queryDateRange must be non-null when mode is 0.
     */
    private void applyQueryParams(int mode, int box, String queryDate, String beginDate, String endDate, QueryRange queryDateRange, boolean relationOrder) {
        if (!PatchProxy.proxy(new Object[]{new Integer(mode), new Integer(box), queryDate, beginDate, endDate, queryDateRange, new Byte(relationOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7423,
                new Class[]{int.class, int.class, String.class, String.class, String.class, QueryRange.class, boolean.class}, Void.TYPE).isSupported) {
            if (mode == 0) {
                params.put("custormQuery", mode);
                params.put("queryDateRange", queryDateRange.getValue());
            } else if (mode == 1) {
                params.put("custormQuery", mode);
                params.put("queryBeginDate", beginDate);
                params.put("queryEndDate", endDate);
            }

            // Stored so that parseEntry can apply the box-specific abnormal-order and risk
            // handling to the pages of this query.
            this.box = box;

            // A null or empty queryDate removes the key, so a value from an earlier call is not
            // sent again.
            if (TextUtils.isEmpty(queryDate)) {
                params.remove("queryDate");
            } else {
                params.put("queryDate", queryDate);
            }

            params.put("orderState", box);
            params.put("relatedOrder", relationOrder);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/driverOrderList";
    }

    @Override
    public ArrayEntry<ItemViewTypeProvider> parseEntry(JSONObject jsonObject) {
        // A supported PatchProxy result replaces the whole parse below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 7424,
                new Class[]{JSONObject.class}, ArrayEntry.class);
        if (proxyResult.isSupported) {
            return (ArrayEntry) proxyResult.result;
        }
        OrderListEntry result = new OrderListEntry();
        result.setPageItems(15);
        result.pendingAbnormalCount = jsonObject.optInt("pendingAbnormalCount", 0);
        result.hasAbnormalFlag = jsonObject.optInt("hasAbnormalFlag", 0);
        result.processedAbnormalCount = jsonObject.optInt("processedAbnormalCount", 0);
        // Only for box 5 on page 1. hintShown is reset so the marking below starts over. The local
        // broadcast and MainActivity get a flag derived from pendingAbnormalCount, not the parsed
        // hasAbnormalFlag: a count of 3 gives flag 1, and a count of 0 gives 0.
        if (box == 5 && requestPageIndex == 1) {
            hintShown = false;
            Intent intent = new Intent();
            intent.setAction("com.ixratia.ucar.driver.abnormal_order_hint");
            intent.putExtra("hasAbnormalFlag", result.pendingAbnormalCount > 0 ? 1 : 0);
            intent.putExtra("pendingAbnormalCount", result.pendingAbnormalCount);
            DriverApp.getInstance2().sendLocalBroadcast(intent);
            MainActivity.setAbnormalFlag(result.pendingAbnormalCount > 0 ? 1 : 0);
        }
        // A missing or non-array orderList is treated as empty, which leads to resetCalled below.
        JSONArray list = jsonObject.optJSONArray("orderList");
        if (list == null) {
            list = new JSONArray();
        }
        PrefsUtil.remove("orderservice_orderstatus");
        // Starts true only when DeviceRiskChecker says a root check applies for this account, box
        // and work state. The loop clears it once an actionable order is seen.
        boolean isCheckRoot = DeviceRiskChecker.getInstance().isRootConfirmed(Account.get().isNeedCheckRoot, box, Account.get().isOnWork());
        for (int i = 0; i < list.length(); i++) {
            OrderEntry entry = new OrderEntry();
            JSONObject order = list.optJSONObject(i);
            // optJSONObject yields null for a missing or non-object element, and
            // JSONObject.NULL.equals(null) is true, so such elements are skipped.
            if (JSONObject.NULL.equals(order)) continue;
            entry.orderId = order.optString("orderId");
            entry.orderNo = order.optString("orderNo");
            entry.orderStateDesc = order.optString("orderStateDesc");
            entry.orderState = order.optInt("orderState");
            entry.time = order.optString("time");
            entry.timestamp = order.optLong("timestamp");
            entry.startPoint = order.optString("startPoint");
            entry.startPointDetail = order.optString("startPointDetail");
            entry.endPoint = order.optString("endPoint");
            entry.endPointDetail = order.optString("endPointDetail");
            entry.needShowHelp = order.optInt("needShowHelp");
            entry.flightNo = order.optString("flightNo", "");
            entry.serviceTypeDesc = order.optString("serviceTypeDesc", "");
            entry.payableMoney = order.optString("payableMoney");
            entry.appShowTotalFee = order.optString("appShowTotalFee");
            entry.lastDispatchFlag = order.optInt("lastDispatchFlag");
            entry.remark = order.optString("remark");
            entry.driverMessage = order.optString("driver_message");//司机新消息
            entry.driverRedispatchMessage = order.optString("driverRedispatchMessage");//重新安排订单原因
            entry.reimbursement = order.optBoolean("reimbursement");
            entry.newEventOrderRe = order.optInt("newEventOrderRe");
            entry.isFixedPriceOrder = order.optInt("isFixedPriceOrder");
            entry.fixedPriceAmount = order.optString("fixedPriceAmount");
            entry.estimateDistance = order.optDouble("estimateDistance");
            entry.estimateTerm = order.optDouble("estimateTerm");
            entry.hasPassengerReward = order.optInt("hasPassengerReward");
            // Reward text is read only when hasPassengerReward is 1; otherwise those fields keep
            // their defaults.
            if (entry.hasPassengerReward == 1) {
                entry.rewardAmount = order.optString("rewardAmount");
                entry.rewardMessage = order.optString("rewardMessage");
            }
            entry.memberId = order.optLong("memberId");
            entry.memberName = order.optString("memberName");
            entry.memberMobile = order.optString("memberMobile");
            entry.reserverAli = order.optString("reserverAli");
            entry.reserverCountryCode = order.optString("reserverCountryCode");
            entry.passengerName = order.optString("passengerName");
            entry.passengerMobile = order.optString("passengerMobile");
            entry.passengerAli = order.optString("passengerAli");
            entry.passengerCountryCode = order.optString("passengerCountryCode");
            entry.airportPickUp = order.optInt("airportPickUp");
            entry.phoneConfirmation = order.optInt("phoneConfirmation");
            entry.showIMEntry = order.optInt("showIMEntry");
            entry.unreadIMMsg = order.optInt("unreadIMMsg");
            entry.orderOrigin = order.optString("orderOrigin");
            entry.riskJudgeStatus = order.optInt("riskJudgeStatus");
            entry.riskJudgeStatusTip = order.optString("riskJudgeStatusTip");
            entry.riskAppealStatusDesc = order.optString("riskAppealStatusDesc");
            entry.riskAppealTimeDesc = order.optString("riskAppealTimeDesc");
            entry.apiOrigin = order.optString("apiOrigin");
            entry.orderSupportIm = order.optBoolean("orderSupportIm", true);
            if (ZCConfig.isParttimeApk()) {
                entry.usingCarType = order.optString("usingCarType");
                entry.usingCarTypeDesc = order.optString("usingCarTypeDesc");
                entry.recordedType = order.optString("recordedType");
                entry.recordedTypeDesc = order.optString("recordedTypeDesc");
                entry.toUseCarTimeDesc = order.optString("toUseCarTimeDesc");
            }
            // Each listed order's status is written into the Order singleton, so refreshing the
            // list also updates per-order state held there.
            Order.get().setOrderStatus(entry.orderId, OrderStatus.getStatusByValue(entry.orderState));
            // If this row is the order being serviced and SCTXUtils reports a negative state, the
            // full order detail is fetched to resync.
            if (!TextUtils.isEmpty(Order.get().getServicingOrderId())
                    && entry.orderId.equals(Order.get().getServicingOrderId())
                    && SCTXUtils.getInstance().getOrderState2(context.get()) < 0) {
                SCTXUtils.getInstance().fetchOrderDetailAndSync();
            }
            // Marks risk-judged orders (riskJudgeStatus above 1 and not 4) in box 5. The first
            // match sets hintShown, so later matches on this page and the following pages are
            // skipped until page 1 resets it. The match gets showHasHandled unless it is the very
            // first row of page 1: a match at row 2 of page 1 is flagged, and one at row 0 is not.
            if (box == 5 && !hintShown && entry.riskJudgeStatus > 1 && entry.riskJudgeStatus != 4) {
                if (requestPageIndex != 1 || i != 0) {
                    entry.showHasHandled = true;
                }
                hintShown = true;
            }
            result.getArray().add(entry);
            // Once any order passes isOrderActionable, the flag stays false for the rest of the
            // page.
            if (isCheckRoot) {
                isCheckRoot = !isOrderActionable(entry.orderState, entry.timestamp);
            }
        }
        // The root check runs only from the first page, and only when no order on that page was
        // actionable.
        if (isCheckRoot && requestPageIndex == getFirstPageIndex()) {
            DeviceRiskChecker.getInstance().checkRoot(false, new OnStateChangeListener() {
                @Override
                public void onChanged(boolean isRoot) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isRoot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7426,
                            new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        // A virtual-location check follows only when the device is reported as not
                        // rooted.
                        if (!isRoot) {
                            DeviceRiskChecker.getInstance().checkVirtualLocation(null);
                        }
                    }
                }
            });
        }
        // An empty page of any index, not only the first, calls resetCalled.
        if (result.getArray().isEmpty()) {
            Order.get().resetCalled();
        }
        return result;
    }

    @Override
    public ArrayEntry<ItemViewTypeProvider> parseArrayEntry(JSONArray jsonArray) {
        return null;
    }

    /**
     * Returns true for states 18, 5 and 6. For states 2 and 4 it returns true only when orderTime
     * is less than 7,200,000 ms (two hours) from System.currentTimeMillis in either direction. For
     * example, an order one hour in the past gives a difference of 3,600,000 and so true. Every
     * other state gives false.
     */
    private boolean isOrderActionable(int orderState, long orderTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(orderState), new Long(orderTime)}, this, changeQuickRedirect,
                false, 7425, new Class[]{int.class, long.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (orderState == 18 || orderState == 5 || orderState == 6) {
            return true;
        }
        if (orderState == 2 || orderState == 4) {
            // within two hours of the order time
            return Math.abs(System.currentTimeMillis() - orderTime) < 2 * 60 * 60 * 1000;
        }
        return false;
    }


    /**
     * Set by applyQueryParams and read by parseEntry for every page of that query.
     */
    private int box;
    /**
     * Lasts across pages so that at most one risk-judged entry is marked per reset. It is reset
     * only on page 1 of box 5.
     */
    private boolean hintShown;

    /**
     * Preset date windows. getValue is sent as queryDateRange when applyQueryParams runs in mode
     * 0.
     */
    public enum QueryRange {
        RECENT_THREE_MONTHS(0),
        TODAY(1),
        THIS_WEEK(2),
        LAST_WEEK(3),
        THIS_MONTH(4),
        LAST_MONTH(5);

        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;

        QueryRange(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
