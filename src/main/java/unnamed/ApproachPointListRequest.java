/*
 * Fetches the approach point list as a paged request and turns each array element into an
 * OrderWayPointListEntry that pairs a way point with the order ID given to setParams. Each name is
 * prefixed with its 1-based position so the list reads as numbered. setParams must run before the
 * response is parsed, because parseEntry copies mOrderId into every entry. Only object responses
 * are parsed, since parseArrayEntry returns null.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.models.entry.OrderWayPointListEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproachPointListRequest extends PagedOperater<OrderWayPointListEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied into every parsed entry, and set by setParams.
     */
    private String mOrderId = "";

    public ApproachPointListRequest(Context context) {
        super(context);
    }

    public void setParams(String orderId) {
        if (!PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 8311, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The ID goes into a field as well as into params, so that parseEntry can stamp it on
            // the entries.
            mOrderId = orderId;
            params.put("orderId", orderId);

        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/approachPointList";
    }

    @Override
    public ArrayEntry<OrderWayPointListEntry> parseEntry(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8312, new Class[]{JSONObject.class}, ArrayEntry.class);
        // When a supported redirect supplies the result, parsing is skipped entirely.
        if (proxyResult.isSupported) {
            return (ArrayEntry) proxyResult.result;
        }
        ArrayEntry<OrderWayPointListEntry> arrayEntry = new ArrayEntry<>();
        JSONArray array = jsonObject.optJSONArray("approachPointList");
        // A missing or empty array yields an empty ArrayEntry rather than null.
        if (array == null || array.length() <= 0) {
            return arrayEntry;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            OrderWayPointListEntry mOrderWayPointEntry = new OrderWayPointListEntry();
            OrderDetail.WayPointEntry way = new OrderDetail.WayPointEntry();
            way.id = object.optLong("id");
            // The prefix counts from 1 by array position, not by approachIndex, so a second
            // element named Mall becomes 2.Mall.
            way.approachName = (i + 1) + "." + object.optString("approachName");
            way.approachAdcode = object.optString("approachAdcode");
            way.approachIndex = object.optInt("approachIndex");
            way.approachStatus = object.optInt("approachStatus");
            way.approachEstimateLon = object.optString("approachEstimateLon");
            way.approachEstimateLat = object.optString("approachEstimateLat");
            way.approachArriveTime = object.optString("approachArriveTime");
            mOrderWayPointEntry.wayPointEntry = way;
            mOrderWayPointEntry.orderId = mOrderId;
            arrayEntry.getArray().add(mOrderWayPointEntry);
        }
        return arrayEntry;
    }

    @Override
    public ArrayEntry<OrderWayPointListEntry> parseArrayEntry(JSONArray jsonArray) {
        return null;
    }
}
