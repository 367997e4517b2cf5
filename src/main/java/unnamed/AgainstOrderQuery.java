/*
 * Sends an order ID and a receive-type flag to the against-order dispatch query, then keeps the
 * processResult integer from the reply, reading 0 when the field is absent.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgainstOrderQuery extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int processResult = 0;

    public AgainstOrderQuery(Context context, String orderId, boolean isAppend) {
        super(context);
        params.put("orderId", orderId);
        // The mapping is inverted: a true isAppend sends driverReceiveType 0, and false sends 1.
        params.put("driverReceiveType", isAppend ? 0 : 1);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/dispatch/queryAgainstorderInfo";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8317, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.processResult = jsonObject.optInt("processResult", 0);
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }
}
