/*
 * Answers the web page's "album" bridge call: handle reads maxSize, upload and uploadParams from
 * the JSON param, stores maxSize in the shared ImageSelectConfig and starts ImagePickerActivity
 * for a result from the hosting DriverBridgeWebViewActivity. The picked result comes back through
 * onClose, which answers the callback that handle stored. handle therefore has to run before
 * onClose.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.ucar.activity.common.ImagePickerActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumBridgeHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ResponseCallback callback;
    private boolean upload;
    /**
     * null when param has no JSON object under the uploadParams key.
     */
    private JSONObject uploadParams;
    @Override
    public String getName() {
        return "album";
    }

    public boolean isUpload() {
        return upload;
    }

    public JSONObject getUploadParams() {
        return uploadParams;
    }
    @Override
    public void handle(Context context, String param, ResponseCallback callback) {
        // When PatchProxy reports the call as supported, the proxied code handles it and this body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{context, param, callback}, this, changeQuickRedirect, false, 14199, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback = callback;
        // Remains 0 both when maxSize is absent and when param fails to parse.
        int maxSize = 0;
        try {
            JSONObject object = new JSONObject(param);
            maxSize = object.optInt("maxSize");
        upload = object.optBoolean("upload");
        uploadParams = object.optJSONObject("uploadParams");
        } catch (JSONException e) {
            // On a parse failure upload and uploadParams are not reset, so they keep whatever an
            // earlier call on this instance set.
            e.printStackTrace();
        }
        ImageSelectConfig.getInstance()
                .setMaxSize(maxSize);
        // The cast below requires context to be a DriverBridgeWebViewActivity; any other Context
        // throws ClassCastException.
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra("isFormBridge", true);
        // 104：相册选图请求码
        ((DriverBridgeWebViewActivity)context).startActivityForResult(intent, 104);
    }

    @Override
    public void onClose(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14200, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
try {
    // Example: data {"k":1} reports success carrying that object; null or "" reports failure, and
    // text that is not a JSON object falls into the catch and also reports failure.
    if(!TextUtils.isEmpty(data))
    callback.onResponse(ResponseEncoder.encode(true, new JSONObject(data)));
    else
    callback.onResponse(ResponseEncoder.encode(false, null));
}catch (Exception e){
    callback.onResponse(ResponseEncoder.encode(false, null));
}
    }
}
