/*
 * Asks for the number of approach points left on an order and stores it in count, falling back to
 * 0 when remainingCount is absent. Failures produce no error tip because getErrorTip returns NONE.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproachRemainingCountOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only meaningful after a successful response; WayPointManager reads it inside the request
     * callback.
     */
    public int count;

    public ApproachRemainingCountOperater(Context context, String orderId) {
        super(context);
        params.put("orderId", orderId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/approachPointRemainingCount";
    }

    @Override
    public void handleData(JSONObject object) {
        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 8313, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.count = object.optInt("remainingCount", 0);
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }

    @Override
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.NONE;
    }
}
