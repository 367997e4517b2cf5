/*
 * Serves bridge requests named "http" by turning a JSON payload into an HTTP request and reporting
 * the outcome as an encoded response. handle reads path and parameters from the payload and sends
 * a request through the dispatcher. It answers through the callback once the request's result
 * arrives, and failure paths answer with ResponseEncoder.encode(false, null).
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.widget.jsbridge.jsprotocol.JsHttpRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;

public class HttpHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "http";
    }

    @Override
    public void handle(Context context, String data, final ResponseCallback callback) {
        // hotfix redirect
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 2616,
                new Class[]{Context.class, String.class, ResponseCallback.class}, void.class).isSupported) {
            return;
        }
        try {
            // Any exception here, such as unparsable data or a context that is not a
            // RequestContext at the cast below, is caught at the end and answered with a failure
            // response.
            JSONObject jsonObject = JSONObject.parseObject(data);
            String path = jsonObject.getString("path");
            String parameters = jsonObject.getString("parameters");
            // An empty or absent path ends the call with a failure response before any request is
            // built.
            if (TextUtils.isEmpty(path)) {
                callback.onResponse(ResponseEncoder.encode(false, null));
                return;
            }
            JsHttpRequest request = new JsHttpRequest((RequestContext) context, new DemoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean isSuccess, Object error) {
                    handleResult(isSuccess, (JSONObject) error);
                }

                public void handleResult(boolean isSuccess, JSONObject error) {
                    // hotfix redirect
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), error}, this,
                            changeQuickRedirect, false, 2617, new Class[]{boolean.class, JSONObject.class},
                            void.class).isSupported) {
                        return;
                    }
                    // The result object is converted from fastjson to org.json through its JSON
                    // text, because ResponseEncoder takes an org.json object; a null result is
                    // reported as failure even when isSuccess is true.
                    if (error != null) {
                        try {
                            org.json.JSONObject resultJsonObject = new org.json.JSONObject(error.toJSONString());
                            callback.onResponse(ResponseEncoder.encode(isSuccess, resultJsonObject));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onResponse(ResponseEncoder.encode(false, null));
                        }
                    } else {
                        callback.onResponse(ResponseEncoder.encode(false, null));
                    }
                }
            }, path, parameters);
            request.setShowLoading(false);
            RequestDispatcher.sendRequest(request);
        } catch (Exception e) {
            callback.onResponse(ResponseEncoder.encode(false, null));
        }
    }

    @Override
    public void onClose(String data) {

    }
}
