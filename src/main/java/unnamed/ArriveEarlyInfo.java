/*
 * Reports an early-arrival event for an order, with the driver's distance, the configured distance
 * limit and whether the arrival is early. The reply body is ignored, because both handlers are
 * empty.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArriveEarlyInfo extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ArriveEarlyInfo(Context context) {
        super(context);
    }

    /**
     * Call this before executing. driverId comes from the current Account and configDistance from
     * SettingEntry at call time, not from the caller.
     */
    public void submitArriveEarlyInfo(double driverDistance, boolean isArriveEarly, String phoneFlag, String orderId) {
        if (PatchProxy.proxy(new Object[]{new Double(driverDistance), new Byte(isArriveEarly ? (byte) 1 : (byte) 0), phoneFlag, orderId}, this, changeQuickRedirect, false, 8278, new Class[]{Double.TYPE, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        params.put("driverId", Account.get().driverId);
        params.put("driverDistance", driverDistance);
        params.put("configDistance", SettingEntry.getArriveDistanceLimit());
        // A true isArriveEarly sends operType 1, and false sends 0.
        params.put("operType", isArriveEarly ? 1 : 0);
        // The phoneFlag argument is sent under the orderNo key.
        params.put("orderNo", phoneFlag);
        params.put("orderId", orderId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/arriveEarlyInfo";
    }

    @Override
    public void handleData(JSONObject jsonObj) {

    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
