/*
 * Submits certificate URLs for one leave record to the submitLeaveCert action. setLeaveParams
 * stores the leave id and the array of certificate URLs in the inherited request parameters. The
 * reply is not read by either handler.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitLeaveCertOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/submitLeaveCert";
    }

    @Override
    public void handleData(JSONObject data) {

    }

    @Override
    public void handleArrayData(JSONArray array) {

    }

    public SubmitLeaveCertOperater(Context context) {
        super(context);
    }

    /**
     * @param leaveId 休假id
     * @param annexListUrl 证件网络url数组
     */
    public void setLeaveParams(String leaveId,JSONArray annexListUrl) {
        if (PatchProxy.proxy(new Object[]{leaveId, annexListUrl}, this, changeQuickRedirect, false, 9234,
                new Class[]{String.class, JSONArray.class}, void.class).isSupported) {
            return;
        }
        // The JSONArray is stored as one parameter value, so the URLs travel together as a single
        // array under annexListUrl.
        params.put("leaveId", leaveId);
        params.put("annexListUrl", annexListUrl);
    }
}
