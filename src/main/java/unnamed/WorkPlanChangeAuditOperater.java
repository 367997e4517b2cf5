/*
 * Sends a driver's decision on a shift-change request to the workPlanChangeAudit action.
 * auditWorkPlanChange puts the driver id, the request id and the decision code into the request
 * parameters. handleData stores the reply's auditResult text in the public auditResult field.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 司机审核是否同意换班接口
 */
public class WorkPlanChangeAuditOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until a reply is handled, and an empty string if the reply lacks auditResult. It holds
     * text even though the request sends the decision as an int.
     */
    public String auditResult;

    public WorkPlanChangeAuditOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/workPlanChangeAudit";
    }

    @Override
    public void handleData(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9539,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        auditResult = data.optString("auditResult");
    }

    @Override
    public void handleArrayData(JSONArray array) {

    }

    public void auditWorkPlanChange(long driverId, String id, int auditResult){
        if (PatchProxy.proxy(new Object[]{new Long(driverId), id, new Integer(auditResult)}, this, changeQuickRedirect,
                false, 9538, new Class[]{long.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        // driverId is sent as a long and auditResult as the int passed in; this parameter is
        // separate from the reply field of the same name.
        params.put("driverId", driverId);
        params.put("id", id);
        params.put("auditResult", auditResult);
    }
}
