/*
 * Sends one order id to the dispatch endpoint and keeps the reply's result, msg and waitTime in
 * public fields. setOrderId stores the id in the inherited params, and getUrlAction supplies the
 * path. handleData fills the fields from the JSON object, and array replies are dropped.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgainstHallOrderOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String msg;
    public int result;
    public int waitTime;

    public AgainstHallOrderOperater(Context context) {
        super(context);
    }

    public void setOrderId(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 4809, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("orderId", orderId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/dispatch/againstHallOrder";
    }

    @Override
    public void handleData(JSONObject json) {
        // A null reply returns here, so result, msg and waitTime keep whatever values they held
        // before.
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4810, new Class[]{JSONObject.class}, Void.TYPE).isSupported || json == null) {
            return;
        }
        // A missing result or waitTime becomes 0, and a missing msg becomes an empty string from
        // optString.
        this.result = json.optInt("result", 0);
        this.msg = json.optString("msg");
        this.waitTime = json.optInt("waitTime", 0);
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
