/*
 * Requests a driver's work plan and turns the workPlanList array into WorkPlanEntry objects held
 * in workPlans. setQueryParams puts the driver id and the isFindOther, type and isLeave flags into
 * the inherited params. Each response that handleData processes replaces workPlans with a new
 * list, so callers should read it after the response is handled.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.shift.entry.WorkPlanEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkPlanListRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first response is handled. After that it is a new list per response, empty
     * when the array is missing.
     */
    public ArrayList<WorkPlanEntry> workPlans;

    public WorkPlanListRequest(Context context) {
        super(context);
    }

    public void setQueryParams(long driverId, int isFindOther, int type, int isLeave) {
        // The primitives are boxed for PatchProxy. When PatchProxy handles the call, no params are
        // stored.
        if (!PatchProxy.proxy(new Object[]{new Long(driverId), new Integer(isFindOther), new Integer(type), new Integer(isLeave)}, this, changeQuickRedirect, false, 9544, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.params.put("driverId", driverId);
            this.params.put("isFindOther", isFindOther);
            this.params.put("type", type);
            this.params.put("isLeave", isLeave);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/workPlan";
    }

    /**
     * Array-shaped responses are accepted and ignored.
     */
    @Override
    public void handleArrayData(JSONArray array) {
    }

    @Override
    public void handleData(JSONObject result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9545, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            JSONArray optJSONArray = result.optJSONArray("workPlanList");
            // The list is created before the array check, so a response without plans still leaves
            // a non-null empty list.
            this.workPlans = new ArrayList<>();
            // optJSONArray gives null for a missing or non-array value, and
            // JSONObject.NULL.equals(null) is true, so the loop is skipped.
            if (!JSONObject.NULL.equals(optJSONArray)) {
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                    // A JSONException while reading one element is printed, and only that element
                    // is skipped; the loop continues with the rest.
                    try {
                        WorkPlanEntry workPlanEntry = new WorkPlanEntry();
                        JSONObject jSONObject = (JSONObject) optJSONArray.get(i2);
                        // Some keys map to fields with other names: workDate fills shiftData, name
                        // fills secondName, id fills shiftId and dateShift fills shiftName. A
                        // missing key gives an empty string.
                        workPlanEntry.shiftData = jSONObject.optString("workDate");
                        workPlanEntry.firstName = jSONObject.optString("firstName");
                        workPlanEntry.secondName = jSONObject.optString("name");
                        workPlanEntry.driverId = jSONObject.optString("driverId");
                        workPlanEntry.driverName = jSONObject.optString("driverName");
                        workPlanEntry.shiftId = jSONObject.optString("id");
                        workPlanEntry.shiftName = jSONObject.optString("dateShift");
                        this.workPlans.add(workPlanEntry);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
