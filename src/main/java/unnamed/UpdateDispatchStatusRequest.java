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
    /**
     * busiStatus codes: 0 is success, -3 rejected, -4 expired. It stays -1 until a handled
     * response carries the key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String busiMsg;
    private int busiStatus = -1;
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
     * Order matters: d is longitude and d2 latitude, the reverse of AcceptTaskRequest. d3 is sent
     * as pointDistance. regecodeInfo must be non-null.
     */
    public void setParams(String str, int i, double d, double d2, double d3, String str2, RegecodeInfo regecodeInfo) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), new Double(d), new Double(d2), new Double(d3), str2, regecodeInfo}, this, changeQuickRedirect, false, 10813, new Class[]{String.class, Integer.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, String.class, RegecodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
        this.params.put("taskId", str);
        this.params.put("toStatus", i);
        // Kept so checkResult knows which status was requested.
        this.toStatus = i;
        this.params.put("curLon", d);
        this.params.put("curLat", d2);
        this.params.put("pointDistance", d3);
        // orderId is sent only for the INTERRUPT status; str2 is ignored otherwise.
        if (EmptyDispatchEntry.TaskStatus.INTERRUPT.getValue() == i) {
            this.params.put("orderId", str2);
        }
        this.params.put("mapAPICommParam", regecodeInfo.getJsonObject());
        // Debug builds toast the distance sent.
        if (ZCConfig.debug) {
            DialogUtils.showToast("total:" + d3);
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
        // busiMsg stays null when the key is absent.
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
        // ActionFlags flag 2 is cleared only after the base check passes and the target was not
        // ACCEPT. A failed check leaves it untouched.
        if (checkResult && this.toStatus != EmptyDispatchEntry.TaskStatus.ACCEPT.getValue()) {
            ActionFlags.getInstance().clearFlag(2);
        }
        return checkResult;
    }
}
