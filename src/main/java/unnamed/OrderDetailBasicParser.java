/*
 * Fills an existing OrderDetail with the basic order fields after the parent parser has run. These
 * are the start and end positions, the end coordinates, driver messages, payment and binding
 * flags, the initial actual time and an optional important notice. Unlike the action parser, it
 * reads no start coordinates, user action list or remaining time. Missing keys fall back to
 * org.json defaults, and phoneConfirmation defaults to 1.
 */
package unnamed;

import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONObject;

/**
 * @功能简述: 解析订单详情扩展字段
 */
public class OrderDetailBasicParser extends OrderDetailParser {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillOrderDetail(JSONObject result, OrderDetail detail) {
        // When the patch proxy reports the call as supported, the method returns and detail stays
        // as the caller passed it.
        if (PatchProxy.proxy(new Object[]{result, detail}, this, changeQuickRedirect, false, 8332, new Class[]{JSONObject.class, OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent is called first, so fields set both there and here end up with the values
        // read below.
        super.fillOrderDetail(result, detail);
        detail.flightNumber = result.optString("flight_number", "");
        detail.startPosition = result.optString("start_position", "");
        detail.startPositionDetail = result.optString("start_position_detail");
        detail.endPosition = result.optString("end_position", "");
        detail.endPositionDetail = result.optString("end_position_detail");
        detail.endlongitude = result.optString("endlongitude", "");
        detail.endlatitude = result.optString("endlatitude", "");
        detail.driverMessage = result.optString("driver_message");
        detail.driverRedispatchMessage = result.optString("driverRedispatchMessage");
        detail.redispatchRewardAmount = result.optInt("redispatchRewardAmount");
        detail.isCompany = result.optInt("isCompany");
        detail.isBoundCredit = result.optInt("isBoundCredit");
        detail.isBondAliPay = result.optInt("isBondAliPay");
        detail.isBindWechatFreePayment = result.optInt("isBindWechatFreePayment");
        detail.isLowBalance = result.optBoolean("isLowBalance");
        detail.estimatePayMoney = result.optString("estimatePayMoney");
        detail.entType = result.optInt("entType");
        detail.isCollectDriver = result.optBoolean("isCollectDriver");
        // initialActualTime is kept as a string; an absent key gives an empty string, not null.
        detail.initialActualTime = result.optString("initialActualTime");
        detail.ifPassengerCharge = result.optBoolean("ifPassengerCharge");
        // A missing phoneConfirmation reads as 1 rather than 0.
        detail.phoneConfirmation = result.optInt("phoneConfirmation", 1);
        //重要公告
        JSONObject noticeEntry = result.optJSONObject("impNotice");
        // The notice is built only when impNotice is an object, so an earlier noticeEntry survives
        // a response without one.
        if (noticeEntry != null) {
            detail.noticeEntry = new OrderDetail.ImpNoticeEntry();
            detail.noticeEntry.key = noticeEntry.optString("key");
            detail.noticeEntry.title = noticeEntry.optString("title");
            detail.noticeEntry.content = noticeEntry.optString("content");
        }
        // orderOrigin is read as a string, so a numeric value in the JSON becomes its text form.
        detail.orderOrigin = result.optString("orderOrigin");
    }
}
