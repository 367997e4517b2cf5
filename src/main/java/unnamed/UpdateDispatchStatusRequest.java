/*
 * Moves an empty-dispatch task to a new status on the server, sending the current position, the
 * distance value and map data, and reads back a business status and message. setParams stores the
 * target status in the object. After the reply, checkResult runs the base check, and when it
 * passes for any status other than ACCEPT, it clears flag 2. handleData stores busiStatus and
 * busiMsg, which the accessors expose.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;
import com.ixratia.ucar.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 更新任务状态
 */
public class UpdateDispatchStatusRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a reply contains busiMsg; a later reply without that key keeps the earlier
     * message.
     */
    private String busiMsg;
    /**
     * -1 is the value before any reply, or when the reply lacks busiStatus, and it matches none of
     * the three status checks.
     */
    private int busiStatus = -1;
    /**
     * Stored by setParams for checkResult; it stays 0 if setParams was never called.
     */
    private int toStatus;

    public UpdateDispatchStatusRequest(Context context) {
        super(context);
    }

    public boolean isSuccess() {
        return this.busiStatus == 0;
    }

    public boolean isStatusRejected() {
        return this.busiStatus == -3;
    }

    public boolean isStatusExpired() {
        return this.busiStatus == -4;
    }

    public String getBusiMsg() {
        return this.busiMsg;
    }

    /**
     * Order matters: curLon comes before curLat, the reverse of AcceptTaskRequest. pointDistance
     * is sent under its own key. regecodeInfo must be non-null.
     */
    public void setParams(String taskId, int toStatus, double curLon, double curLat, double pointDistance, String orderId, RegecodeInfo regecodeInfo) {
        if (PatchProxy.proxy(new Object[]{taskId, new Integer(toStatus), new Double(curLon), new Double(curLat), new Double(pointDistance), orderId, regecodeInfo}, this, changeQuickRedirect, false, 10813, new Class[]{String.class, Integer.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, String.class, RegecodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
        this.params.put("taskId", taskId);
        this.params.put("toStatus", toStatus);
        this.toStatus = toStatus;
        this.params.put("curLon", curLon);
        this.params.put("curLat", curLat);
        this.params.put("pointDistance", pointDistance);
        // orderId is sent only for the INTERRUPT status and ignored otherwise.
        if (EmptyDispatchEntry.TaskStatus.INTERRUPT.getValue() == toStatus) {
            this.params.put("orderId", orderId);
        }
        this.params.put("mapAPICommParam", regecodeInfo.getJsonObject());
        // In debug builds the distance is also shown as a toast, for example "total:1250.0" for a
        // pointDistance of 1250.
        if (ZCConfig.debug) {
            DialogUtils.showToast("total:" + pointDistance);
        }
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/dm/ucar/newDispatch/updateDispatchStatus";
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
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 10814, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.busiStatus = jSONObject.optInt("busiStatus", -1);
        if (jSONObject.has("busiMsg")) {
            this.busiMsg = jSONObject.optString("busiMsg");
        }
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public boolean checkResult(JSONObject jSONObject, BaseOperater.Callback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jSONObject, callback}, this, changeQuickRedirect, false, 10815, new Class[]{JSONObject.class, BaseOperater.Callback.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean checkResult = super.checkResult(jSONObject, callback);
        // Example: a passing check with toStatus equal to ACCEPT leaves flag 2 set, and any other
        // target status clears it; a failing check clears nothing.
        if (checkResult && this.toStatus != EmptyDispatchEntry.TaskStatus.ACCEPT.getValue()) {
            ActionFlags.getInstance().clearFlag(2);
        }
        return checkResult;
    }
}
