/*
 * Asks whether a free-ride prompt applies to an order and keeps the returned ruleFlag, which reads
 * 0 when the key is missing.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeRidePromptOperator extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public as well as exposed through getRuleFlag; 0 until handleData runs.
     */
    public int ruleFlag;

    public FreeRidePromptOperator(Context context) {
        super(context);
    }

    public void setParams(String orderId) {
        if (!PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 8063, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.params.put("orderId", orderId);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/judgeFreeRidePrompt";
    }

    @Override
    public void handleData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8064, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.ruleFlag = data.optInt("ruleFlag");
        }
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }

    public int getRuleFlag() {
        return this.ruleFlag;
    }

    /**
     * Returns NONE, where ModifyPasswordOperator returns DIALOG.
     */
    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }
}
