/*
 * Asks whether an order may be redispatched and keeps the reply's status, message and display
 * flags for callers to read. Each display accessor is true only when its flag is exactly 1, and
 * success means a status of exactly 0.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedispatchPermission extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String busiMsg;

    /**
     * Kept as text and not interpreted here.
     */
    public String decideSituation;

    private int showDeductionMessage;

    private int showDispatchResult;

    public int showWorkOrder;

    /**
     * Starts at -1, so isBusiStatusSuccess is false before any reply arrives; optInt with no
     * fallback turns a missing busiStatus into 0.
     */
    public int busiStatus = -1;

    public RedispatchPermission(Context context, String orderId) {
        super(context);
        params.put("orderId", orderId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/allowRedispatch";
    }

    @Override
    public void handleData(JSONObject jsonObj) {
        if (PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 8277, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        busiStatus = jsonObj.optInt("busiStatus");
        busiMsg = jsonObj.optString("busiMsg");
        // The display flags default to 0, so a reply without them reads as false in the accessors.
        showWorkOrder = jsonObj.optInt("showWorkOrder", 0);
        decideSituation = jsonObj.optString("decideSituation");
        showDeductionMessage = jsonObj.optInt("showDeductionMessage", 0);
        showDispatchResult = jsonObj.optInt("showDispatchResult", 0);
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    public boolean isBusiStatusSuccess() {
        return busiStatus == 0;
    }

    public boolean isShowWorkOrder() {
        return showWorkOrder == 1;
    }

    public boolean isShowDeductionMessage() {
        return showDeductionMessage == 1;
    }

    /** Whether the result of the redispatch is offered (its page opens from the message dialog). */
    public boolean isShowDispatchResult() {
        return showDispatchResult == 1;
    }
}
