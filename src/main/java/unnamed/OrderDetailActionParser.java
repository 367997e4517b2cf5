/*
 * Fills an existing OrderDetail from an order detail JSON object. It first runs the parent parser,
 * then copies positions, coordinates, messages, payment and binding flags, the user action
 * descriptions and an optional important notice. In org.json, missing string keys read as empty
 * strings, missing ints as 0 and missing booleans as false, except phoneConfirmation, which
 * defaults to 1. The detail is changed in place, so the caller supplies it and reads it after the
 * call.
 */
package unnamed;

import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @功能简述: 解析订单详情扩展字段
 */
public class OrderDetailActionParser extends OrderDetailParser {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillOrderDetail(JSONObject result, OrderDetail detail) {
        // When the patch proxy reports the call as supported, none of the parsing below runs and
        // detail is left untouched.
        if (PatchProxy.proxy(new Object[]{result, detail}, this, changeQuickRedirect, false, 8334, new Class[]{JSONObject.class, OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent fills its fields first, so any field it also sets is overwritten by the value
        // read here.
        super.fillOrderDetail(result, detail);
        detail.flightNumber = result.optString("flight_number", "");
        detail.startPosition = result.optString("start_position", "");
        detail.startPositionDetail = result.optString("start_position_detail");
        detail.endPosition = result.optString("end_position");
        detail.endPositionDetail = result.optString("end_position_detail");
        detail.endlongitude = result.optString("endlongitude", "");
        detail.endlatitude = result.optString("endlatitude", "");
        detail.reserverHobby = result.optString("reserverHobby");
        detail.startlongitude = result.optString("startlongitude", "");
        detail.startlatitude = result.optString("startlatitude", "");
        detail.driverMessage = result.optString("driver_message");
        detail.driverRedispatchMessage = result.optString("driverRedispatchMessage");
        detail.redispatchRewardAmount = result.optInt("redispatchRewardAmount");
        // phoneConfirmation falls back to 1 when the key is absent, while the other integer flags
        // fall back to 0.
        detail.phoneConfirmation = result.optInt("phoneConfirmation", 1);
        detail.airportPickUp = result.optInt("airportPickUp");
        detail.isCompany = result.optInt("isCompany");
        detail.isBoundCredit = result.optInt("isBoundCredit");
        detail.isBondAliPay = result.optInt("isBondAliPay");
        detail.isBindWechatFreePayment = result.optInt("isBindWechatFreePayment");
        detail.isLowBalance = result.optBoolean("isLowBalance");
        detail.estimatePayMoney = result.optString("estimatePayMoney");
        // optDouble yields NaN, not 0, when retroactivePayments is missing or not numeric.
        detail.retroactivePayments = result.optDouble("retroactivePayments");
        detail.entType = result.optInt("entType");
        detail.isCollectDriver = result.optBoolean("isCollectDriver");
        JSONArray userActionArray = result.optJSONArray("userActionDescList");
        // Entries are appended, so detail.userActionDes must already be a non-null list, and
        // parsing the same detail twice adds each description again.
        if (userActionArray != null) {
            for (int i = 0; i < userActionArray.length(); i++) {
                String userActionDes = userActionArray.optString(i);
                detail.userActionDes.add(userActionDes);
            }
        }
        detail.remainTime = result.optInt("remainTime");
        detail.isAllowStart = result.optBoolean("isAllowStart");
        detail.ifPassengerCharge = result.optBoolean("ifPassengerCharge");
        detail.ifGetPassenger = result.optBoolean("ifGetPassenger");
        detail.favorableRate = result.optString("favorableRate");
        //重要公告
        JSONObject noticeEntry = result.optJSONObject("impNotice");
        // noticeEntry is replaced only when impNotice is a JSON object; otherwise whatever the
        // detail already held is kept.
        if (noticeEntry != null) {
            detail.noticeEntry = new OrderDetail.ImpNoticeEntry();
            detail.noticeEntry.key = noticeEntry.optString("key");
            detail.noticeEntry.title = noticeEntry.optString("title");
            detail.noticeEntry.content = noticeEntry.optString("content");
        }
        detail.lowBalanceTips = result.optString("lowBalanceTips");
        detail.orderOrigin = result.optString("orderOrigin");
    }
}
