/*
 * Requests the bidding result for one order and keeps the integer result from the JSON response.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryBiddingResultOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int biddingResult;

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/dm/ucar/order/queryBiddingResult";
    }

    /**
     * The order number is sent under the orderId parameter.
     */
    public QueryBiddingResultOperater(Context context, String orderNo) {
        super(context);
        this.params.put("orderId", orderNo);
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleData(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8318, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // biddingResult stays 0 when the key is absent or its value cannot be read as an integer.
        this.biddingResult = json.optInt("biddingResult", 0);
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleArrayData(JSONArray jArray) {
    }
}
