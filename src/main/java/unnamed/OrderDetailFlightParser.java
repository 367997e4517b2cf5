/*
 * Fills an existing OrderDetail for flight-related orders after the parent parser has run. It
 * reads the same positions, messages and payment flags as the other detail parsers, plus airport
 * pick-up, service-start state, the free waiting flag and the start time of charging. Values are
 * copied one key at a time into detail, which the caller owns. Missing numbers read as 0, booleans
 * as false and strings as empty, except phoneConfirmation, which defaults to 1.
 */
package unnamed;

import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONObject;

/**
 * @功能简述: 解析订单详情扩展字段
 */
public class OrderDetailFlightParser extends OrderDetailParser {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillOrderDetail(JSONObject result, OrderDetail detail) {
        // A supported patch proxy result skips all parsing, including the parent call.
        if (PatchProxy.proxy(new Object[]{result, detail}, this, changeQuickRedirect, false, 8331, new Class[]{JSONObject.class, OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parent fields are filled before these, so shared fields take the values read here.
        super.fillOrderDetail(result, detail);
        detail.flightNumber = result.optString("flight_number", "");
        detail.startPosition = result.optString("start_position", "");
        detail.startPositionDetail = result.optString("start_position_detail");
        detail.endPosition = result.optString("end_position", "");
        detail.endPositionDetail = result.optString("end_position_detail");
        detail.reserverHobby = result.optString("reserverHobby");
        detail.endlongitude = result.optString("endlongitude", "");
        detail.endlatitude = result.optString("endlatitude", "");
        detail.driverMessage = result.optString("driver_message");
        detail.driverRedispatchMessage = result.optString("driverRedispatchMessage");
        detail.redispatchRewardAmount = result.optInt("redispatchRewardAmount");
        // phoneConfirmation defaults to 1 when absent; every other int here defaults to 0.
        detail.phoneConfirmation = result.optInt("phoneConfirmation", 1);
        detail.airportPickUp = result.optInt("airportPickUp");
        detail.isCompany = result.optInt("isCompany");
        detail.isBoundCredit = result.optInt("isBoundCredit");
        detail.isBondAliPay = result.optInt("isBondAliPay");
        detail.isBindWechatFreePayment = result.optInt("isBindWechatFreePayment");
        detail.isLowBalance = result.optBoolean("isLowBalance");
        detail.estimatePayMoney = result.optString("estimatePayMoney");
        detail.entType = result.optInt("entType");
        detail.isCollectDriver = result.optBoolean("isCollectDriver");
        detail.ifPassengerCharge = result.optBoolean("ifPassengerCharge");
        detail.ifStartService = result.optBoolean("ifStartService");
        detail.freeWaitTimeFlag = result.optInt("freeWaitTimeFlag");
        // optLong gives 0 for a missing or non-numeric startCalculateTime, so a 0 cannot be told
        // apart from an absent value.
        detail.startCalculateTime = result.optLong("startCalculateTime");
        //重要公告
        JSONObject noticeEntry = result.optJSONObject("impNotice");
        // An important notice replaces noticeEntry only when impNotice is present as an object.
        if (noticeEntry != null) {
            detail.noticeEntry = new OrderDetail.ImpNoticeEntry();
            detail.noticeEntry.key = noticeEntry.optString("key");
            detail.noticeEntry.title = noticeEntry.optString("title");
            detail.noticeEntry.content = noticeEntry.optString("content");
        }
        detail.orderOrigin = result.optString("orderOrigin");
    }
}
