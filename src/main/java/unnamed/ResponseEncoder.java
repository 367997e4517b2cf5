/*
 * Packs a success flag and optional data into a status JSON object and returns it Base64 encoded.
 */
package unnamed;

import android.util.Base64;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONObject;

public class ResponseEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * For encode(false, null) the JSON is {"status":{"success":false,"error":""}} with no data
     * key. The text's bytes in the platform default charset are encoded without line breaks, and
     * any exception yields null.
     */
    public static String encode(boolean isSuccess, JSONObject data) {
        String encodeString = null;
        // hotfix redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), data}, null,
                changeQuickRedirect, true, 2622, new Class[]{boolean.class, JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject jsonStatus = new JSONObject();
            jsonStatus.put("success", isSuccess);
            jsonStatus.put("error", "");
            JSONObject jsonResult = new JSONObject();
            jsonResult.put("status", jsonStatus);
            if (null != data) {
                jsonResult.put("data", data);
            }
            byte[] bytes = jsonResult.toString().getBytes();
            encodeString = Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeString;
    }
}
