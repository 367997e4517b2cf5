/*
 * Parses the approach point list in a response into way-point entries, one per element of the
 * approachPointList array, which callers read through getWayPoints once the request completes.
 * getErrorTip returns ErrorTip.NONE, so this call asks for no error tip.
 */
package unnamed;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproachPointListOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until a response carries a non-empty list, and a later empty or missing list
     * leaves the previous value in place.
     */
    private ArrayList<OrderDetail.WayPointEntry> wayPoints;

    public ArrayList<OrderDetail.WayPointEntry> getWayPoints() {
        return wayPoints;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/approachPointList";
    }

    @Override
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.NONE;
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8297, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            JSONArray array = jsonObject.optJSONArray("approachPointList");
            // Returning here skips the allocation below, so callers must handle a null list.
            if (array == null || array.length() <= 0) {
                return;
            }
            // Each non-empty response builds a fresh list, which replaces any earlier one instead
            // of adding to it.
            wayPoints = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object1 = array.optJSONObject(i);
                OrderDetail.WayPointEntry way = new OrderDetail.WayPointEntry();
                way.id = object1.optLong("id");
                way.approachName = object1.optString("approachName");
                way.approachAdcode = object1.optString("approachAdcode");
                way.approachIndex = object1.optInt("approachIndex");
                way.approachStatus = object1.optInt("approachStatus");
                way.approachEstimateLon = object1.optString("approachEstimateLon");
                way.approachEstimateLat = object1.optString("approachEstimateLat");
                way.approachArriveTime = object1.optString("approachArriveTime");
                wayPoints.add(way);
            }
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }

    /**
     * Builds the operator with a null context, and this class puts nothing into params.
     */
    protected ApproachPointListOperater() {
        super(null);
    }
}
