/*
 * Answers "getKeys" by turning the requested key names into a JSON object that maps each name to
 * itself. It encrypts that object's text with SensitiveCryptoUtils and a fixed key string, then
 * answers with {"key": ciphertext}. A missing keys array, bad JSON or an encryption failure
 * answers false.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetKeysHandler implements BridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "getKeys";
    }

    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
        if(PatchProxy.proxy(new Object[]{context, function, callback}, this, changeQuickRedirect, false, 14226, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject realKey = new JSONObject();
            JSONObject keysObj = new JSONObject(function);
            JSONArray arr = keysObj.getJSONArray("keys");
            if(arr != null) {
                for(int i = 0; i < arr.length(); i++) {
                    String key = arr.getString(i);
                    // For ["a","b"], realKey becomes {"a":"a","b":"b"}; a repeated name just
                    // overwrites the same entry.
                    realKey.put("" + key, key);
                }
            }
            // Only the encrypted text of realKey is returned; the plain mapping never leaves this
            // method.
            String key = SensitiveCryptoUtils.encrypt(realKey.toString(), "YOUR_SECRET_KEY");

            JSONObject keyObj = new JSONObject();
            keyObj.put("key", key);

            callback.onResponse(ResponseEncoder.encode(true, keyObj));
        } catch (Exception e) {
            callback.onResponse(ResponseEncoder.encode(false, null));
        }
    }

    @Override
    public void onClose(String s) {

    }
}
