/*
 * Answers track by passing the event_code and the optional remark object from the JSON request to
 * LogHelper.logDebug, then replying success. An empty body, a null parse result or an empty
 * event_code replies failure.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class TrackHandler implements BridgeHandler{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "track";
    }

    @Override
    public void handle(Context context, String data,ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14253, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            callback.onResponse(ResponseEncoder.encode(false,null));
        } else {
            JSONObject params = JSON.parseObject(data);
            if (params == null) {
                callback.onResponse(ResponseEncoder.encode(false,null));
            }else {
                String eventCode = params.getString("event_code");
                // fastjson's getJSONObject gives null when remark is absent, and the call below
                // then logs an empty string for it.
                JSONObject paramsObject = params.getJSONObject("remark");
                if(!TextUtils.isEmpty(eventCode)) {
                    // The first argument is empty, then the event code, then the remark text. For
                    // example, event_code "a" with remark {"k":1} logs ("", "a", "{\"k\":1}").
                    LogHelper.logDebug("",eventCode,paramsObject != null ? paramsObject.toString() : "");
                    callback.onResponse(ResponseEncoder.encode(true, null));
                }else{
                    // The event is not logged without a code, even when remark is present.
                    callback.onResponse(ResponseEncoder.encode(false,null));
                }
            }
        }
    }

    @Override
    public void onClose(String data) {
    }
}
