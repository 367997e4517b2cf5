/*
 * Answers "getDriverId" synchronously with {"driverId": ...} taken from the current Account and
 * encoded by ResponseEncoder. buildDriverInfo builds the string and handle forwards it to the
 * callback.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONObject;

public class GetDriverIdHandler implements BridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "getDriverId";
    }

    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
        if(PatchProxy.proxy(new Object[]{context, function, callback}, this, changeQuickRedirect, false, 14224, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onResponse(buildDriverInfo());
    }

    @Override
    public void onClose(String s) {

    }

    /**
     * Builds the encoded driver-id response. An exception from Account.get() or from put is caught
     * and returns an encoded false, so this path yields a string whether or not the lookup works.
     */
    private String buildDriverInfo() {
        String buildDriverInfo = null;
        // When PatchProxy takes this call, its result cast to String becomes the return value and
        // the JSON is never built.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14225, new Class[0], String.class);
        if(proxy.isSupported) {
            buildDriverInfo = (String) proxy.result;
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("driverId", Account.get().driverId);
                return ResponseEncoder.encode(true, jsonObject);
            } catch (Exception e) {
                return ResponseEncoder.encode(false, null);
            }
        }
        return buildDriverInfo;
    }
}
