/*
 * Holds the parameters and reply fields of a break-rule pre-check request. setParams puts the id
 * into the inherited params map, and getUrlAction names the endpoint path. handleData copies two
 * status strings out of a reply object into public fields for callers to read.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class BreakRulePreCheck extends BaseOperater {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Empty until handleData runs. optString yields an empty string for an absent key, so this
     * field is never null.
     */
    public String resultStatus = "";
    public String resultStatusDesc = "";

    public BreakRulePreCheck(Context context) {
        super(context);
    }

    public void setParams(String breakRuleId) {
        // When the patch proxy reports the call as handled, the method returns without running its
        // own body.
        if (PatchProxy.proxy(new Object[]{breakRuleId}, this, changeQuickRedirect, false, 11540, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        params.put("breakRuleId", breakRuleId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/breakrule/handleBreakRulePreCheck";
    }

    @Override
    public void handleData(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11541, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        resultStatus = data.optString("resultStatus");
        resultStatusDesc = data.optString("resultStatusDesc");
    }

    /**
     * Array replies are ignored, so only an object reply updates the status fields.
     */
    @Override
    public void handleArrayData(JSONArray data) {
    }
}
