/*
 * Builds a request that accepts a dispatch task and records whether the server reported business
 * success. A caller fills the inherited params through either setTaskId or setAcceptLocation, and
 * the base class sends them to the path from getUrlAction. The JSON reply goes to handleData,
 * which stores busiStatus for isSuccess to read.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 接取任务
 */
public class AcceptTaskRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at -1 so isSuccess reads false until handleData has run.
     */
    private int busiStatus = -1;

    public AcceptTaskRequest(Context context) {
        super(context);
    }

    public boolean isSuccess() {
        return this.busiStatus == 0;
    }

    /**
     * Marks the request optType 2 and adds the current position, the map type and the map API
     * object; regecodeInfo must be non-null, since getJsonObject is called on it unguarded.
     */
    public void setAcceptLocation(String taskId, double curLat, double curLon, RegecodeInfo regecodeInfo) {
        // When PatchProxy reports a replacement for this method, the body below is skipped; the
        // other PatchProxy checks in these files work the same way.
        if (PatchProxy.proxy(new Object[]{taskId, new Double(curLat), new Double(curLon), regecodeInfo}, this, changeQuickRedirect, false, 10808, new Class[]{String.class, Double.TYPE, Double.TYPE, RegecodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("taskId", taskId);
        this.params.put("optType", 2);
        this.params.put("curLat", curLat);
        this.params.put("curLon", curLon);
        this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
        this.params.put("mapAPICommParam", regecodeInfo.getJsonObject());
    }

    /**
     * Sends only the task id with optType 1, with no position or map fields.
     */
    public void setTaskId(String taskId) {
        if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 10809, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("taskId", taskId);
        this.params.put("optType", 1);
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/dm/ucar/newDispatch/acceptTask";
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.NONE;
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleArrayData(JSONArray jSONArray) {
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleData(JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 10810, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // A missing or non-integer busiStatus falls back to -1, so isSuccess then returns
            // false.
            this.busiStatus = jSONObject.optInt("busiStatus", -1);
        }
    }
}
