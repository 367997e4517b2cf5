/*
 * Prepares the request that records a driver's emergency assistance under the action path returned
 * by getUrlAction. recordAssistance fills the inherited params with the current account's identity
 * and city, a formatted timestamp, the assistance type and the position. The two response handlers
 * ignore whatever data comes back, and getErrorTip returns NONE.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 司机应急救援
 */

public class EmergencyAssistanceOperater extends BaseOperater {
    public EmergencyAssistanceOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/recordEmergencyAssistance";
    }

    @Override
    public void handleData(JSONObject data) {
    }

    @Override
    public void handleArrayData(JSONArray data) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns early when PatchProxy.proxy reports isSupported. The method only fills params and
     * sends nothing itself. Both coordinates are stored as strings via String.valueOf, and the
     * latitudeAndLongitude argument goes in under the address key.
     */
    public void recordAssistance(int type, double latitude, double longitude, String latitudeAndLongitude) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, latitude, longitude, latitudeAndLongitude}, this, changeQuickRedirect, false, 6664, new Class[]{int.class, double.class, double.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Account.get() is read once, so the driver id, name, phone and city all come from the
        // same account object.
        final Account account = Account.get();
        params.put("driverId", account.driverId);
        params.put("driverName", account.name);
        params.put("driverPhone", account.tel);
        params.put("cityId", account.serviceCityId);
        params.put("assistanceTime", TimeUtils.formatDateTime(System.currentTimeMillis()));
        params.put("assistanceType", type);
        params.put("lon", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("address", latitudeAndLongitude);
    }
}
