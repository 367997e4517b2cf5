/*
 * Answers storage requests that set, get or remove a JSON value in PrefsUtil under parameters.key,
 * with the action chosen by the type field. set stores the whole value object as a string and
 * echoes it back. get reads that string, parses it, and returns only its name and no fields. Any
 * exception is turned into a failure reply by the surrounding catch, including a missing value, a
 * missing name, or a stored string that does not parse.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONObject;

public class StorageHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * name and accountNo are copied from the value of the latest set request.
     */
    private String name;
    private String accountNo;
    @Override
    public String getName() {
        return "storage";
    }

    @Override
    public void handle(Context context, String data,ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14252, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Null or malformed data makes this throw, and the catch answers it as a failure.
            JSONObject params = new JSONObject(data);
            String type = params.optString("type");
            JSONObject parameters = params.optJSONObject("parameters");
            if (parameters != null) {
               final String key = parameters.optString("key");
                if ("set".equals(type)) {
                    JSONObject value = parameters.optJSONObject("value");
                    // getString throws when name is missing, so such a set fails before anything
                    // is stored; no is optional and becomes an empty string. A missing value
                    // object also throws here.
                    name = value.getString("name");
                    accountNo = value.optString("no");
                    // The full value object is stored with any extra fields, but get returns only
                    // name and no.
                    PrefsUtil.putString(key, value.toString());
                    callback.onResponse(ResponseEncoder.encode(true, value));
                } else if ("remove".equals(type)) {
                    PrefsUtil.remove(key);
                    callback.onResponse(ResponseEncoder.encode(true, null));
                } else if ("get".equals(type)) {
                    // The stored string must parse as a JSON object that holds name, or the catch
                    // replies failure.
                    String json = PrefsUtil.getString(key);
                    final JSONObject value = new JSONObject(json);
                    if(value != null) {
                        JSONObject params2 = new JSONObject();
                        params2.put("name",value.getString("name"));
                        params2.put("no",value.optString("no"));
                        callback.onResponse(ResponseEncoder.encode(true, params2));
                    }else {
                        callback.onResponse(ResponseEncoder.encode(false, null));
                    }
                } else {
                    // A type other than set, remove or get replies failure, as does a missing
                    // parameters object.
                    callback.onResponse(ResponseEncoder.encode(false,null));
                }
            } else {
                callback.onResponse(ResponseEncoder.encode(false,null));
            }
        }catch (Exception e){
            callback.onResponse(ResponseEncoder.encode(false, null));
        }
    }

    @Override
    public void onClose(String data) {
    }
}
