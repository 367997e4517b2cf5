/*
 * Loads pages of a driver's order list and turns each JSON page into an OrderListEntry of
 * OrderInfoEntry items. Every public load method funnels into requestOrderList, which rewrites the
 * shared params map and remembers orderState. parseEntry later reads that orderState together with
 * requestPageIndex to decide whether to broadcast the abnormal-order hint and mark an order as
 * handled. While parsing, each order's status is pushed into Order, the servicing order may
 * trigger a detail sync, and way points are attached. After the loop, a root check may run on the
 * first page, and an empty page calls Order.resetCalled.
 */
package com.ixratia.ucar.models.api.order;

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
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.models.entry.OrderInfoEntry;
import com.ixratia.ucar.models.entry.OrderListEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DeviceRiskChecker;
import unnamed.OnStateChangeListener;
import unnamed.PrefsUtil;
import unnamed.PagedOperater;

public class OrderListOperater extends PagedOperater<OrderInfoEntry> {
	/**
	 * Passed to every PatchProxy.proxy call in this class. When that call reports isSupported, the
	 * method returns the proxy result instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * State of the last load, set by requestOrderList. parseEntry compares it with 5 for
	 * abnormal-order handling and passes it to DeviceRiskChecker.
	 */
	private int orderState;
	/**
	 * True once the first qualifying order of a state-5 list has been seen. It is reset only when
	 * page 1 of state 5 is parsed, so it carries across later pages.
	 */
	private boolean abnormalHinted;
	
	public OrderListOperater(Context context) {
		super(context);
	}
	
	public void setParams(int orderState) {
		if (PatchProxy.proxy(new Object[]{new Integer(orderState)}, this, changeQuickRedirect, false, 8282,
				new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		// custormQuery -1 clears every date key, so the RECENT_THREE_MONTHS range passed here is
		// never read. No query date is sent, and relatedOrder is false.
		this.requestOrderList(-1, orderState, null, null, null, QueryRange.RECENT_THREE_MONTHS, false);
	}

	public void loadByCustomDateRange(int custormQuery, String queryBeginDate, String queryEndDate) {
		if (PatchProxy.proxy(new Object[]{new Integer(custormQuery), queryBeginDate, queryEndDate}, this,
				changeQuickRedirect, false, 8283, new Class[]{int.class, String.class, String.class},
				void.class).isSupported) {
			return;
		}
		// Uses orderState 0 and a null range. With custormQuery 1 the begin and end dates are
		// sent; any value other than 0 or 1 drops all date keys.
		this.requestOrderList(custormQuery, 0, null, queryBeginDate, queryEndDate, null, false);
	}

	public void loadByQueryMode(int custormQuery, QueryRange range) {
		if (PatchProxy.proxy(new Object[]{new Integer(custormQuery), range}, this, changeQuickRedirect, false, 8284,
				new Class[]{int.class, QueryRange.class}, void.class).isSupported) {
			return;
		}
		// Uses orderState 0. When custormQuery is 0 the range value goes out as queryDateRange,
		// for example THIS_WEEK sends 2.
		this.requestOrderList(custormQuery, 0, null, null, null, range, false);
	}

	public void loadByRangeWithFlag(QueryRange range, boolean flag) {
		if (PatchProxy.proxy(new Object[]{range, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
				false, 8285, new Class[]{QueryRange.class, boolean.class}, void.class).isSupported) {
			return;
		}
		// Uses a fixed custormQuery 0 and orderState 4. range must be non-null because its value
		// is read, and flag becomes relatedOrder.
		this.requestOrderList(0, 4, null, null, null, range, flag);
	}

	public void loadByQueryDate(String queryDate, boolean flag) {
		if (PatchProxy.proxy(new Object[]{queryDate, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
				false, 8286, new Class[]{String.class, boolean.class}, void.class).isSupported) {
			return;
		}
		// Single-date load for orderState 4. custormQuery -1 drops the range keys, a non-empty
		// queryDate is sent, and an empty one removes the key.
		this.requestOrderList(-1, 4, queryDate, null, null, QueryRange.RECENT_THREE_MONTHS, flag);
	}

	public void loadByOrderStateAndRange(int orderState, QueryRange range, boolean flag) {
		if (PatchProxy.proxy(new Object[]{new Integer(orderState), range, new Byte(flag ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 8287, new Class[]{int.class, QueryRange.class, boolean.class},
				void.class).isSupported) {
			return;
		}
		// Same as loadByRangeWithFlag, but with a caller-chosen orderState.
		this.requestOrderList(0, orderState, null, null, null, range, flag);
	}

	public void loadByOrderStateAndDate(int orderState, String queryDate, boolean flag) {
		if (PatchProxy.proxy(new Object[]{new Integer(orderState), queryDate, new Byte(flag ? (byte) 1 : (byte) 0)},
				this, changeQuickRedirect, false, 8288, new Class[]{int.class, String.class, boolean.class},
				void.class).isSupported) {
			return;
		}
		// Same as loadByQueryDate, but with a caller-chosen orderState.
		this.requestOrderList(-1, orderState, queryDate, null, null, QueryRange.RECENT_THREE_MONTHS, flag);
	}

	/**
	 * custormQuery 0 adds queryDateRange, 1 adds the begin and end dates, and any other value adds
	 * neither. Keys that this load does not use are removed.
	 */
	private void requestOrderList(int custormQuery, int orderState, String queryDate, String queryBeginDate, String queryEndDate, QueryRange range, boolean flag) {
		if (PatchProxy.proxy(new Object[]{new Integer(custormQuery), new Integer(orderState), queryDate, queryBeginDate,
				queryEndDate, range, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8289,
				new Class[]{int.class, int.class, String.class, String.class, String.class, QueryRange.class,
						boolean.class}, void.class).isSupported) {
			return;
		}
		// Each branch removes the keys the other modes use, because params persists across loads
		// on this object. Without the removals, a range load after a custom-date load would still
		// send the old dates.
		if (custormQuery == 0) {
			this.params.put("custormQuery", custormQuery);
			this.params.put("queryDateRange", range.getValue());
			this.params.remove("queryBeginDate");
			this.params.remove("queryEndDate");
		} else if (custormQuery == 1) {
			this.params.put("custormQuery", custormQuery);
			this.params.put("queryBeginDate", queryBeginDate);
			this.params.put("queryEndDate", queryEndDate);
			this.params.remove("queryDateRange");
		} else {
			this.params.remove("custormQuery");
			this.params.remove("queryDateRange");
			this.params.remove("queryBeginDate");
			this.params.remove("queryEndDate");
		}
		// Kept for parseEntry, which reads it when the response is parsed.
		this.orderState = orderState;
		if (TextUtils.isEmpty(queryDate)) {
			this.params.remove("queryDate");
		} else {
			this.params.put("queryDate", queryDate);
		}
		
		// orderState and relatedOrder are written on every load, so they always reflect the latest
		// call.
		this.params.put("orderState", orderState);
		this.params.put("relatedOrder", flag);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/order/driverOrderList";
	}
	
	@Override
	public ArrayEntry<OrderInfoEntry> parseEntry(JSONObject result) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8290,
				new Class[]{JSONObject.class}, ArrayEntry.class);
		if (proxyResult.isSupported) {
			return (ArrayEntry<OrderInfoEntry>) proxyResult.result;
		}
		OrderListEntry entry = new OrderListEntry();
		// The three abnormal counters default to 0 when absent.
		entry.pendingAbnormalCount = result.optInt("pendingAbnormalCount", 0);
		entry.hasAbnormalFlag = result.optInt("hasAbnormalFlag", 0);
		entry.processedAbnormalCount = result.optInt("processedAbnormalCount", 0);

		// Only the first page of state 5 resets abnormalHinted and publishes the hint. The flag
		// sent is derived from pendingAbnormalCount, not from the parsed hasAbnormalFlag: a count
		// of 3 sends 1 to both the broadcast and MainActivity, while 0 sends 0.
		if (orderState == 5 && this.requestPageIndex == 1) {

			abnormalHinted = false;
			Intent aIntent = new Intent();
			aIntent.setAction("com.ixratia.ucar.driver.abnormal_order_hint");
			aIntent.putExtra("hasAbnormalFlag", entry.pendingAbnormalCount > 0 ? 1:0);
			aIntent.putExtra("pendingAbnormalCount", entry.pendingAbnormalCount);
			DriverApp.getInstance2().sendLocalBroadcast(aIntent);
			MainActivity.setAbnormalFlag(entry.pendingAbnormalCount > 0 ? 1:0);
		}
		
		// optJSONArray gives null when orderList is absent or not an array. The loop condition
		// then skips parsing, and the page comes out empty.
		JSONArray orders = result.optJSONArray("orderList");
		
		// 清除 orderservice_orderstatus
		PrefsUtil.remove("orderservice_orderstatus");
		// 是否执行 CheckRoot
        boolean needCheckRoot = DeviceRiskChecker.getInstance().isRootConfirmed(Account.get().isNeedCheckRoot,
                orderState, Account.get().isOnWork());

		// needCheckRoot starts from DeviceRiskChecker's verdict for this state and work status.
		// Elements that are not objects come back null from optJSONObject and fail the NULL check,
		// so the entry may hold fewer items than orderList.
		for (int i = 0; orders != null && i < orders.length(); i++) {
			OrderInfoEntry orderInfo = new OrderInfoEntry();
			JSONObject order = orders.optJSONObject(i);
			if (!JSONObject.NULL.equals(order)) {
				orderInfo.orderId = order.optString("orderId");
				orderInfo.orderNo = order.optString("orderNo");
				orderInfo.orderStateDesc = order.optString("orderStateDesc");
				orderInfo.orderState = order.optInt("orderState");
				orderInfo.time = order.optString("time");
				orderInfo.timestamp = order.optLong("timestamp");
				orderInfo.startPoint = order.optString("startPoint");
				orderInfo.startPointDetail = order.optString("startPointDetail");
				orderInfo.endPoint = order.optString("endPoint");
				orderInfo.endPointDetail = order.optString("endPointDetail");
				orderInfo.needShowHelp = order.optInt("needShowHelp");
				orderInfo.flightNo = order.optString("flightNo", "");
				orderInfo.serviceTypeDesc = order.optString("serviceTypeDesc", "");
				orderInfo.payableMoney = order.optString("payableMoney");
				orderInfo.appShowTotalFee = order.optString("appShowTotalFee");
				orderInfo.lastDispatchFlag = order.optInt("lastDispatchFlag");
				orderInfo.remark = order.optString("remark");
				orderInfo.driverMessage = order.optString("driver_message");
				orderInfo.driverRedispatchMessage = order.optString("driverRedispatchMessage");
				orderInfo.reimbursement = order.optBoolean("reimbursement");
				orderInfo.otherFee = order.optString("otherFee");
				orderInfo.newEventOrderRe = order.optInt("newEventOrderRe");
				orderInfo.isFixedPriceOrder = order.optInt("isFixedPriceOrder");
				orderInfo.fixedPriceAmount = order.optString("fixedPriceAmount");
				orderInfo.estimateDistance = order.optDouble("estimateDistance");
				orderInfo.estimateTerm = order.optDouble("estimateTerm");
				orderInfo.hasPassengerReward = order.optInt("hasPassengerReward");
				// Reward fields are read only when hasPassengerReward is 1; otherwise they keep
				// OrderInfoEntry's defaults.
				if (orderInfo.hasPassengerReward == 1) {
					orderInfo.rewardAmount = order.optString("rewardAmount");
					orderInfo.rewardMessage = order.optString("rewardMessage");
				}
				orderInfo.memberId = order.optLong("memberId");
				orderInfo.memberName = order.optString("memberName");
				orderInfo.memberMobile = order.optString("memberMobile");
				orderInfo.passengerName = order.optString("passengerName");
				orderInfo.passengerMobile = order.optString("passengerMobile");
				
				// IM入口
				orderInfo.showIMEntry = order.optInt("showIMEntry");
				orderInfo.unreadIMMsg = order.optInt("unreadIMMsg");
				
				orderInfo.riskJudgeStatus = order.optInt("riskJudgeStatus");
				orderInfo.riskJudgeStatusTip = order.optString("riskJudgeStatusTip");
				orderInfo.riskAppealStatusDesc = order.optString("riskAppealStatusDesc");
				orderInfo.riskAppealTimeDesc = order.optString("riskAppealTimeDesc");
				
				orderInfo.apiOrigin = order.optString("apiOrigin");
				// orderSupportIm defaults to true when the key is missing.
				orderInfo.orderSupportIm = order.optBoolean("orderSupportIm", true);

				// These five fields are parsed only when ZCConfig.isParttimeApk() is true.
				if (ZCConfig.isParttimeApk()) {
					orderInfo.usingCarType = order.optString("usingCarType");
					orderInfo.usingCarTypeDesc = order.optString("usingCarTypeDesc");
					orderInfo.recordedType = order.optString("recordedType");
					orderInfo.recordedTypeDesc = order.optString("recordedTypeDesc");
					orderInfo.toUseCarTimeDesc = order.optString("toUseCarTimeDesc");
				}
				
				// Every parsed order's status is written into Order, keyed by orderId and mapped
				// through OrderStatus.getStatusByValue.
				Order.get().setOrderStatus(orderInfo.orderId, OrderStatus.getStatusByValue(orderInfo.orderState));
				// For the order that Order reports as servicing, a negative getOrderState2 result
				// triggers fetchOrderDetailAndSync.
				if (!TextUtils.isEmpty(Order.get().getServicingOrderId()) && orderInfo.orderId
						.equals(Order.get().getServicingOrderId())) {
					if (SCTXUtils.getInstance().getOrderState2(context.get()) < 0) {
						SCTXUtils.getInstance().fetchOrderDetailAndSync();
					}
				}

				// Marks at most one order per list: the first with riskJudgeStatus above 1 and not
				// 4. It stays unmarked only when it is the first item of page 1. For example, a
				// match at index 2 of page 1 gets showHasHandled true, and later matches are left
				// alone.
				if (orderState == 5 && !abnormalHinted && orderInfo.riskJudgeStatus > 1 &&
						orderInfo.riskJudgeStatus != 4) {
					if (this.requestPageIndex != 1 || i != 0)
						orderInfo.showHasHandled = true;
					abnormalHinted = true;
				}
				entry.getArray().add(orderInfo);
				// needCheckRoot can only go from true to false. It turns false at the first order
				// that isOrderActive reports active and stays false for the rest of the page.
				needCheckRoot = needCheckRoot ? !isOrderActive(orderInfo.orderState, orderInfo.timestamp) : needCheckRoot;
				parseWayPoints(order, orderInfo);
			}
		}
		
		// The root check runs only on the first page and only when no parsed order was active.
		if (needCheckRoot && this.requestPageIndex == getFirstPageIndex()) {
			DeviceRiskChecker.getInstance().checkRoot(false, new OnStateChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChanged(boolean result) {
                    // Calls checkVirtualLocation only when the patch hook is not taken and
                    // checkRoot reported false.
                    if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, 8293, new Class[]{boolean.class}, void.class).isSupported
                            && !result) {
                        DeviceRiskChecker.getInstance().checkVirtualLocation((OnStateChangeListener) null);
                    }
                }
            });
		}
		
		// An empty page, including one whose orderList was missing, calls Order.resetCalled.
		if (entry.getArray().isEmpty()) {
			Order.get().resetCalled();
		}
		
		return entry;
	}

	@Override
	public ArrayEntry<OrderInfoEntry> parseArrayEntry(JSONArray data) {
		// Returns null; this class builds its result in parseEntry from the whole JSON object.
		return null;
	}

    /**
     * 进行中订单：
     * 1.状态 18、5、6
     * 2.状态 2 和 4：2小时之内
     */
    private boolean isOrderActive(int orderStatus, long orderTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(orderStatus), new Long(orderTime)},
                this, changeQuickRedirect, false, 8292, new Class[]{int.class, long.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (orderStatus == 18 ||
                orderStatus == 5 ||
                orderStatus == 6) {
            return true;
        } else if (orderStatus == 2 ||
                orderStatus == 4) {
            // orderTime is compared with now in milliseconds, within 7,200,000 either way. An
            // order 90 minutes ahead or behind counts as active; one 3 hours away does not.
            return Math.abs(System.currentTimeMillis() - orderTime) < 2 * 60 * 60 * 1000;
        }
        return false;
    }

	private void parseWayPoints(JSONObject order, OrderInfoEntry orderInfo) {
		if (PatchProxy.proxy(new Object[]{order, orderInfo}, this, changeQuickRedirect, false, 8291,
				new Class[]{JSONObject.class, OrderInfoEntry.class}, void.class).isSupported) {
			return;
		}
		// Way points are set only when approachPointList has at least one element. Otherwise
		// wayPointList keeps its default.
		JSONArray wayPoints = order.optJSONArray("approachPointList");
		if (wayPoints != null && wayPoints.length() > 0) {
			ArrayList<OrderDetail.WayPointEntry> wayPointList = new ArrayList<>();
			for (int i = 0; i < wayPoints.length(); i++) {
				JSONObject wayPoint = wayPoints.optJSONObject(i);
				OrderDetail.WayPointEntry wayPointEntry = new OrderDetail.WayPointEntry();
				wayPointEntry.id = wayPoint.optLong("id");
				wayPointEntry.approachName = wayPoint.optString("approachName");
				wayPointEntry.approachAdcode = wayPoint.optString("approachAdcode");
				wayPointEntry.approachIndex = wayPoint.optInt("approachIndex");
				wayPointEntry.approachStatus = wayPoint.optInt("approachStatus");
				wayPointEntry.approachEstimateLon = wayPoint.optString("approachEstimateLon");
				wayPointEntry.approachEstimateLat = wayPoint.optString("approachEstimateLat");
				wayPointEntry.approachArriveTime = wayPoint.optString("approachArriveTime");
				wayPointList.add(wayPointEntry);
			}

			orderInfo.wayPointList = wayPointList;
		}
	}

	/**
	 * Date ranges for order queries. getValue is the number sent as queryDateRange, from 0 for
	 * RECENT_THREE_MONTHS to 5 for LAST_MONTH.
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
		
		private QueryRange(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return this.value;
		}
	}
}
