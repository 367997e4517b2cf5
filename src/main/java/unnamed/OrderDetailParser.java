/*
 * Copies the fields shared by every order detail from a JSON object into an OrderDetail, then
 * parses the optional way-point list. The subclasses call fillOrderDetail first and add their own
 * fields afterwards. Each value is read with an org.json opt accessor, so absent keys give a
 * fallback instead of an exception.
 */
package unnamed;

import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void fillOrderDetail(JSONObject object, OrderDetail detail) {
        // If the proxy reports the call as supported, nothing is filled and way points are not
        // parsed.
        if (PatchProxy.proxy(new Object[]{object, detail}, this, changeQuickRedirect, false, 8327, new Class[]{JSONObject.class, OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        detail.orderno = object.optString("orderno", "");
        // type falls back to -1, so a missing type is distinct from a type of 0.
        detail.type = object.optInt("type", -1);
        detail.status = object.optInt("status");
        detail.newEventOrderRe = object.optInt("newEventOrderRe");
        detail.isFixedPriceOrder = object.optInt("isFixedPriceOrder");
        detail.fixedPriceAmount = object.optString("fixedPriceAmount");
        detail.fixedPriceDesc = object.optString("fixedPriceDesc");
        // optDouble without a fallback gives NaN for an absent or unparsable value, unlike
        // subsidyAmount below, which falls back to 0.0.
        detail.estimateTerm = object.optDouble("estimateTerm");
        detail.estimateDistance = object.optDouble("estimateDistance");
        detail.passengerName = object.optString("passenger_name", "");
        detail.passengerPhone = object.optString("passenger_phone", "");
        detail.passengerCountryCode = object.optString("passengerCountryCode");
        detail.passengerAli = object.optString("passenger_ali", "");
        // memberId is taken from the reserver_id key.
        detail.memberId = object.optLong("reserver_id");
        detail.reserverName = object.optString("reserver_name", "");
        detail.reserverPhone = object.optString("reserver_phone", "");
        detail.reserverCountryCode = object.optString("reserverCountryCode");
        detail.reserverAli = object.optString("reserver_ali", "");
        detail.payerName = object.optString("payerName", "");
        detail.payerPhone = object.optString("payerPhone", "");
        detail.payerCountryCode = object.optString("payerCountryCode", "");
        detail.payerAli = object.optString("payerAli", "");
        detail.needSyncPayStatus = object.optInt("needSyncPayStatus", 0);
        detail.showIMEntry = object.optInt("showIMEntry");
        detail.unreadIMMsg = object.optInt("unreadIMMsg");
        detail.useChannel = object.optInt("useChannel");
        detail.freeWaitTime = object.optLong("freeWaitTime");
        detail.subsidyAmount = object.optDouble("subsidyAmount", 0.0);
        // passengerAppVersion is read from the apiVersion key.
        detail.passengerAppVersion = object.optString("apiVersion");
        detail.openRecord = object.optBoolean("openRecord");
        detail.apiOrigin = object.optString("apiOrigin", "");
        detail.uploadRoute = object.optBoolean("uploadRoute", false);
        detail.isShowHint = object.optBoolean("showHint", false);
        detail.shieldEntMark = object.optInt("shieldEntMark", 0);
        detail.fromAMap = object.optBoolean("fromAMap", false);
        // orderSupportIm defaults to true, the only boolean here whose fallback is true.
        detail.orderSupportIm = object.optBoolean("orderSupportIm", true);
        // Way points are parsed last, after every scalar field has been set.
        parseWayPoints(object, detail);
    }

    /**
     * Builds WayPointEntry items from approachPointList in array order; an absent or empty array
     * leaves wayPointList as it was rather than clearing it, and a non-empty one replaces it with
     * a new list.
     */
    private void parseWayPoints(JSONObject object, OrderDetail detail) {
        JSONObject jo;
        // A supported proxy call returns before the array is read, leaving wayPointList unchanged.
        if (PatchProxy.proxy(new Object[]{object, detail}, this, changeQuickRedirect, false, 8328, new Class[]{JSONObject.class, OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray ja = object.optJSONArray("approachPointList");
        if (ja != null && ja.length() > 0) {
            ArrayList<OrderDetail.WayPointEntry> list = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                jo = ja.optJSONObject(i);
                OrderDetail.WayPointEntry entry = new OrderDetail.WayPointEntry();
                entry.id = jo.optLong("id");
                entry.approachName = jo.optString("approachName");
                entry.approachAdcode = jo.optString("approachAdcode");
                entry.approachIndex = jo.optInt("approachIndex");
                entry.approachStatus = jo.optInt("approachStatus");
                entry.approachEstimateLon = jo.optString("approachEstimateLon");
                entry.approachEstimateLat = jo.optString("approachEstimateLat");
                entry.approachArriveTime = jo.optString("approachArriveTime");
                list.add(entry);
            }
            detail.wayPointList = list;
        }
    }
}
