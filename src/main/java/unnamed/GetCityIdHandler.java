/*
 * Answers "getCityId" synchronously with an encoded JSON object. The object holds the account's
 * service city id and name, the driver identity from the cached recruit entry, and the account's
 * driverType2. buildCityInfo builds the response string and handle passes it straight to the
 * callback.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONObject;

public class GetCityIdHandler implements BridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "getCityId";
    }

    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
        if(PatchProxy.proxy(new Object[]{context, function, callback}, this, changeQuickRedirect, false, 14222, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onResponse(buildCityInfo());
    }

    @Override
    public void onClose(String s) {

    }

    /**
     * Returns the proxy's result when PatchProxy takes the call. Otherwise it builds and encodes
     * the object, and any exception while reading or putting the values returns an encoded false
     * instead.
     */
    private String buildCityInfo() {
        String buildCityInfo = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14223, new Class[0], String.class);
        if(proxy.isSupported) {
            buildCityInfo = (String) proxy.result;
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("cityId", Account.get().serviceCityId);
                jsonObject.put("cityName", Account.get().serviceCityName);
                // This value comes from EntryCaches rather than Account; if recruitEntry is null,
                // the resulting exception turns the whole answer into false.
                jsonObject.put("driverIdentity", EntryCaches.recruitEntry.getDriverIdentity());
                jsonObject.put("driverType2", Account.get().driverType2);
                return ResponseEncoder.encode(true, jsonObject);
            } catch (Exception e) {
                return ResponseEncoder.encode(false, null);
            }
        }
        return buildCityInfo;
    }
}
