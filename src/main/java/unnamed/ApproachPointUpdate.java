/*
 * Posts a change of one approach point's status, optionally with the driver's actual latitude and
 * longitude, and records the code and msg from the reply. Callers fill params through one of the
 * two update methods before executing. handleData then falls back to 0 and an empty msg when those
 * fields are missing.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproachPointUpdate extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller reads this after the request, and WayPointManager treats 0 as success.
     */
    public int code = 0;
    public String msg = "";


    public ApproachPointUpdate(Context context) {
        super(context);
    }

    /**
     * Sets only id, orderId and approachStatus, with no coordinates.
     */
    public void updateApproachStatus(String orderId, long id, int status) {
        if (!PatchProxy.proxy(new Object[]{orderId, new Long(id), new Integer(status)}, this, changeQuickRedirect, false, 8314, new Class[]{String.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            params.put("id", id);
            params.put("orderId", orderId);
            params.put("approachStatus", status);
        }
    }

    /**
     * Sends the same keys as updateApproachStatus plus the actual coordinates, passed as strings.
     */
    public void updateApproachLocation(String orderId, long id, int status, String lat, String lon) {
        if (!PatchProxy.proxy(new Object[]{orderId, new Long(id), new Integer(status), lat, lon}, this, changeQuickRedirect, false, 8315, new Class[]{String.class, Long.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            params.put("id", id);
            params.put("orderId", orderId);
            params.put("approachStatus", status);
            params.put("approachActualLat", lat);
            params.put("approachActualLon", lon);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/approachPointUpdate";
    }

    @Override
    public void handleData(JSONObject object) {
        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 8316, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.code = object.optInt("code", 0);
            this.msg = object.optString("msg", "");
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }
}
