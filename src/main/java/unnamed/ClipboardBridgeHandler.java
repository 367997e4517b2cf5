/*
 * Answers the "clipboard" bridge call by reading content from the JSON param and copying it to the
 * clipboard. It reports success, or failure when the text is empty or param cannot be parsed. The
 * reply is sent from within handle through copyContent, so onClose has nothing to do.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardBridgeHandler  implements BridgeHandler{
    public static ChangeQuickRedirect changeQuickRedirect;
    String content;
    ResponseCallback callback;
    Context context;
    @Override
    public String getName() {
        return "clipboard";
    }

    @Override
    public void handle(Context context, String param, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, param, callback}, this, changeQuickRedirect, false, 14205, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the application context, so the handler does not hold on to the calling activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
        try {
            JSONObject jsonObject = new JSONObject(param);
            // optString gives "" for a missing key, which copyContent treats as a failure, the
            // same as the null set on a parse error.
            content = jsonObject.optString("content");

        } catch (JSONException e) {
            content = null;
            e.printStackTrace();
        }
        copyContent();
    }

    private void copyContent(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When FastClickGuard judges this call too soon after the previous one, it returns without
        // copying and without answering the callback.
        if(FastClickGuard.isFastClick())return;
    if(!TextUtils.isEmpty(content)){
        NotificationListenerUtils.copyToClipboard(content, context.getResources().getString(R.string.copy_content));
        callback.onResponse(ResponseEncoder.encode(true, null));
    }else{
        callback.onResponse(ResponseEncoder.encode(false, null));
    }}
    @Override
    public void onClose(String data) {
    }
}
