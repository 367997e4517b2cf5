/*
 * Submits a driver's request to reassign an order and keeps the server's business outcome.
 * submitChangeOrder fills params before the request is run. handleData then stores busiStatus,
 * busiMsg and two flag strings, which isBusiError, isBusiOk, isBusiRejected and isShowWorkOrder
 * read afterwards.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.ReasonItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 司机改派订单提交
 */
public class ChangeOrderOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String busiMsg;
    public int busiStatus;
    public String decideSituation;
    public String showWorkOrder;

    public ChangeOrderOperater(Context context) {
        super(context);
    }

    /**
     * reason must not be null, because its reasonType is read directly. hasConfirmed is sent
     * exactly as given.
     */
    public void submitChangeOrder(int hasConfirmed, ReasonItem reason, String orderId, String message) {
        if(PatchProxy.proxy(new Object[]{hasConfirmed, reason, orderId, message}, this, changeQuickRedirect, false, 8018, new Class[]{Integer.TYPE, ReasonItem.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.params.put("orderId", orderId);
        this.params.put("reasonType", reason.reasonType);
        this.params.put("hasConfirmed", ((Object)hasConfirmed));
        this.params.put("driverRedispatchMessage", message);
        // The same versionNo of "1" is sent with every submission.
        this.params.put("versionNo", "1");
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/changeOrderCommit";
    }

    @Override
    public void handleData(JSONObject response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8019, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // A reply without busiStatus stores 0 through optInt, which isBusiOk reports as true.
        this.busiStatus = response.optInt("busiStatus");
        this.busiMsg = response.optString("busiMsg");
        this.showWorkOrder = response.optString("showWorkOrder");
        this.decideSituation = response.optString("decideSituation");
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }

    /**
     * The three status checks cannot overlap. Any status other than 0, -1 or -2 makes all three
     * return false.
     */
    public boolean isBusiError() {
        if(this.busiStatus == -1) {
            return true;
        }

        return false;
    }

    public boolean isBusiOk() {
        if(this.busiStatus == 0) {
            return true;
        }

        return false;
    }

    public boolean isBusiRejected() {
        if(this.busiStatus == -2) {
            return true;
        }

        return false;
    }

    public boolean isShowWorkOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8020, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }

        // Only the exact string "1" counts. A missing field gives "", so the method returns false.
        return "1".equals(this.showWorkOrder);
    }
}
