/*
 * Fills an OrderDetail from an order JSON object by first running the base parser and then copying
 * further trip, payment-binding and notice fields. Every scalar read uses an org.json opt
 * accessor, so a missing key yields the stated fallback or the type's default (empty string, 0,
 * false) instead of throwing. The optional impNotice object becomes a nested notice entry only
 * when it is present.
 */
package unnamed;

import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONObject;

public class ExtendedOrderDetailParser extends OrderDetailParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillOrderDetail(JSONObject object, OrderDetail detail) {
        // When the proxy reports the call as supported, the method returns at once, so neither the
        // base fields nor any field below is written.
        if (PatchProxy.proxy(new Object[]{object, detail}, this, changeQuickRedirect, false, 8326, new Class[]{JSONObject.class, OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base fields and way points are filled first; the keys read below do not overlap with
        // them, so nothing the base parser set is overwritten here.
        super.fillOrderDetail(object, detail);
        detail.flightNumber = object.optString("flight_number", "");
        detail.startPosition = object.optString("start_position", "");
        detail.startPositionDetail = object.optString("start_position_detail");
        detail.endPosition = object.optString("end_position");
        detail.endPositionDetail = object.optString("end_position_detail");
        detail.reserverHobby = object.optString("reserverHobby");
        detail.startlongitude = object.optString("startlongitude", "");
        detail.startlatitude = object.optString("startlatitude", "");
        detail.driverMessage = object.optString("driver_message");
        detail.driverRedispatchMessage = object.optString("driverRedispatchMessage");
        detail.redispatchRewardAmount = object.optInt("redispatchRewardAmount");
        // phoneConfirmation falls back to 1, not 0, when the key is absent.
        detail.phoneConfirmation = object.optInt("phoneConfirmation", 1);
        detail.airportPickUp = object.optInt("airportPickUp");
        detail.isCompany = object.optInt("isCompany");
        detail.isBoundCredit = object.optInt("isBoundCredit");
        detail.isBondAliPay = object.optInt("isBondAliPay");
        detail.isBindWechatFreePayment = object.optInt("isBindWechatFreePayment");
        detail.isLowBalance = object.optBoolean("isLowBalance");
        detail.estimatePayMoney = object.optString("estimatePayMoney");
        detail.entType = object.optInt("entType");
        detail.isCollectDriver = object.optBoolean("isCollectDriver");
        detail.ifPassengerCharge = object.optBoolean("ifPassengerCharge");
        detail.favorableRate = object.optString("favorableRate");
        // optJSONObject returns null when impNotice is missing or is not an object; noticeEntry is
        // then left as it was rather than cleared.
        JSONObject impNoticeJo = object.optJSONObject("impNotice");
        if (impNoticeJo != null) {
            detail.noticeEntry = new OrderDetail.ImpNoticeEntry();
            detail.noticeEntry.key = impNoticeJo.optString("key");
            detail.noticeEntry.title = impNoticeJo.optString("title");
            detail.noticeEntry.content = impNoticeJo.optString("content");
        }
        detail.orderOrigin = object.optString("orderOrigin");
    }
}
