/*
 * Builds a shift-change application call. setApplyParams fills the inherited params with the
 * requesting driver's and the counterpart's ids and day strings, and getUrlAction names the
 * endpoint. handleData keeps the response's saveResult text for callers to read afterwards.
 * Array-shaped responses are accepted and ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

// 申请换班请求
public class ShiftChangeApplyRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until handleData runs. Becomes an empty string if the response has no saveResult key.
     */
    public String saveResult;

    public ShiftChangeApplyRequest(Context context) {
        super(context);
    }

    public void setApplyParams(String driverId, String secondId, String ownDayString, String changeDriverId, String changeSecondId, String otherDayString) {
        // The six values are stored under keys named like the parameters. Nothing is stored when
        // PatchProxy handles the call.
        if (!PatchProxy.proxy(new Object[]{driverId, secondId, ownDayString, changeDriverId, changeSecondId, otherDayString}, this, changeQuickRedirect, false, 9542, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            this.params.put("driverId", driverId);
            this.params.put("secondId", secondId);
            this.params.put("ownDayString", ownDayString);
            this.params.put("changeDriverId", changeDriverId);
            this.params.put("changeSecondId", changeSecondId);
            this.params.put("otherDayString", otherDayString);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/workPlanChangeApply";
    }

    /**
     * Array responses carry nothing this request needs, so they are discarded.
     */
    @Override
    public void handleArrayData(JSONArray array) {
    }

    @Override
    public void handleData(JSONObject result) {
        // When PatchProxy handles the call, saveResult is left unchanged.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9543, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.saveResult = result.optString("saveResult");
    }
}
