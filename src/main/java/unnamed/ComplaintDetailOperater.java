/*
 * Loads the detail of one complaint. setParams puts its id, and handleData copies fifteen response
 * fields into a new ComplaintDetailEntry held in complaintDetail. That field stays null until
 * handleData runs, and each call replaces the previous entry instead of merging into it.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.complaint.ComplaintDetailEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplaintDetailOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ComplaintDetailEntry complaintDetail = null;

    public ComplaintDetailOperater(Context context) {
        super(context);
    }

    public void setParams(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 8217, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.params.put("id", str);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/appeal/queryComplainDetail";
    }

    @Override
    public void handleData(JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 8218, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.complaintDetail = new ComplaintDetailEntry();
            // Missing string keys read as "" through optString and missing int keys as 0 through
            // optInt. An absent complainStatus therefore looks the same as a status of 0.
            this.complaintDetail.id = jSONObject.optString("id");
            this.complaintDetail.recordNo = jSONObject.optString("recordNo");
            this.complaintDetail.complainStatus = jSONObject.optInt("complainStatus");
            this.complaintDetail.complainStatusDsc = jSONObject.optString("complainStatusDsc");
            this.complaintDetail.time = jSONObject.optString("time");
            this.complaintDetail.additionalText = jSONObject.optString("additionalText");
            this.complaintDetail.adjustmentTypeName = jSONObject.optString("adjustmentTypeName");
            this.complaintDetail.servicesTypeName = jSONObject.optString("servicesTypeName");
            // punishAmount is kept as the raw string, with no numeric parsing here.
            this.complaintDetail.punishAmount = jSONObject.optString("punishAmount");
            this.complaintDetail.orderNo = jSONObject.optString("orderNo");
            this.complaintDetail.complainContent = jSONObject.optString("complainContent");
            this.complaintDetail.appealOperationType = jSONObject.optInt("appealOperationType");
            this.complaintDetail.appealId = jSONObject.optString("appealId");
            this.complaintDetail.appealStatus = jSONObject.optInt("appealStatus");
            // optBoolean gives false when oldDataFlag is absent, and it also accepts the strings
            // "true" and "false".
            this.complaintDetail.oldDataFlag = jSONObject.optBoolean("oldDataFlag");
        }
    }

    @Override
    public void handleArrayData(JSONArray jSONArray) {
    }
}
