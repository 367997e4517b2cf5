/*
 * Answers "getUid" synchronously with {"Uid": ...}, read from LocalConfigStore.getUuid() and
 * encoded by ResponseEncoder. buildUidInfo builds the string and handle forwards it to the
 * callback.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONObject;

public class GetUidHandler implements BridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "getUid";
    }

    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
        if(PatchProxy.proxy(new Object[]{context, function, callback}, this, changeQuickRedirect, false, 14227, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onResponse(buildUidInfo());
    }

    @Override
    public void onClose(String s) {

    }

    /**
     * Returns the proxy's string when PatchProxy takes the call. Otherwise it builds the object,
     * and an exception while reading or putting the value returns an encoded false.
     */
    private String buildUidInfo() {
        String buildUidInfo = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14228, new Class[0], String.class);
        if(proxy.isSupported) {
            buildUidInfo = (String) proxy.result;
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                // The response uses this exact key, "Uid", with a capital U.
                jsonObject.put("Uid", LocalConfigStore.getUuid());
                return ResponseEncoder.encode(true, jsonObject);
            } catch (Exception e) {
                return ResponseEncoder.encode(false, null);
            }
        }
        return buildUidInfo;
    }
}
