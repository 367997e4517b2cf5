/*
 * Sends an order id with parking and highway amounts for a precheck, and keeps the returned
 * checkCode and checkMsg for the getters.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtraAmountPrecheckOperator extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int checkCode;
    /**
     * Stays empty until handleData runs; checkCode is 0 until then.
     */
    private String checkMsg = "";

    public ExtraAmountPrecheckOperator(Context context) {
        super(context);
    }

    public void setParams(String orderId, String parkingAmount, String highwayAmount) {
        if (PatchProxy.proxy(new Object[]{orderId, parkingAmount, highwayAmount}, this, changeQuickRedirect, false, 8056, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("orderId", orderId);
        // Amounts pass through as the caller's strings, with no parsing or validation here.
        this.params.put("parkingAmount", parkingAmount);
        this.params.put("highwayAmount", highwayAmount);
    }

    public int getCheckCode() {
        return this.checkCode;
    }

    public String getCheckMsg() {
        return this.checkMsg;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/extraAmountPrecheck";
    }

    @Override
    public void handleArrayData(JSONArray data) {
    }

    @Override
    public void handleData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8057, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // -1 marks a missing checkCode, so it is not mistaken for a 0 from the result;
            // checkMsg falls back to the fixed text given here.
            this.checkCode = data.optInt("checkCode", -1);
            this.checkMsg = data.optString("checkMsg", "cuowudaima");
        }
    }
}
