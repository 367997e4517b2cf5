/*
 * Answers selectDate in two steps. handle stores the callback and opens QueryDateActivity with
 * query_type 6 for a result with request code 102. onClose later wraps the returned text as the
 * date field and sends it back. The stored callback links the two calls, so onClose relies on an
 * earlier handle call on the same instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.ucar.activity.QueryDateActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

public class SelectDateHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the callback of the latest handle call until onClose answers it.
     */
    ResponseCallback callback;


    @Override
    public String getName() {
        return "selectDate";
    }

    @Override
    public void handle(Context context, String data, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14243, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback = callback;
        Intent intent = new Intent(context,QueryDateActivity.class);
        // query_type is set to 6 on the intent for QueryDateActivity.
        intent.putExtra("query_type",6);
        ((DriverBridgeWebViewActivity)context).startActivityForResult(intent,102);

    }

    @Override
    public void onClose(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14244, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if(!TextUtils.isEmpty(data)){
                // The returned text is not parsed but wrapped as it is. For example, onClose("X")
                // replies {"date":"X"}.
                org.json.JSONObject object = new org.json.JSONObject();
                object.put("date",data);
                callback.onResponse(ResponseEncoder.encode(true, object));
            }else{
                // Empty text replies failure.
                callback.onResponse(ResponseEncoder.encode(false, null));
            }
        } catch (Exception e) {
            callback.onResponse(ResponseEncoder.encode(false, null));
        }
    }
}
