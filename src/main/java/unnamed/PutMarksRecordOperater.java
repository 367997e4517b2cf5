/*
 * Records marks for an order. setMarksParams puts the order id, the marks type and, when
 * non-empty, the mark ids and remark. handleData stores the response's status and statusDesc, and
 * isSuccess and getStatusDesc read them back, so both only mean something after handleData has
 * run.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class PutMarksRecordOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String status;
    private String statusDesc;

    public PutMarksRecordOperater(Context context) {
        super(context);
    }

    public void setMarksParams(String orderId, int marksType, String marksIds, String remark) {
        Object[] objArr = {orderId, new Integer(marksType), marksIds, remark};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = String.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = String.class;
        clsArr[3] = String.class;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8223, clsArr, Void.TYPE).isSupported) {
            this.params.put("orderId", orderId);
            this.params.put("marksType", marksType);
            // Null or empty marksIds and remark are left out of params entirely rather than sent
            // as empty strings.
            if (!TextUtils.isEmpty(marksIds)) {
                this.params.put("marksIds", marksIds);
            }
            if (!TextUtils.isEmpty(remark)) {
                this.params.put("remark", remark);
            }
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/putMarksRecord";
    }

    @Override
    public void handleData(JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 8224, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // With the "" fallback, a missing key leaves an empty string, not null, once a
            // response is handled.
            this.status = jSONObject.optString("status", "");
            this.statusDesc = jSONObject.optString("statusDesc", "");
        }
    }

    @Override
    public void handleArrayData(JSONArray jSONArray) {
    }

    public boolean isSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8225, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only for the exact, case-sensitive status "success". Before any response the status
        // is null and the result is false, and "SUCCESS" gives false too.
        return !TextUtils.isEmpty(this.status) && "success".equals(this.status);
    }

    public String getStatusDesc() {
        // Null until handleData runs.
        return this.statusDesc;
    }
}
