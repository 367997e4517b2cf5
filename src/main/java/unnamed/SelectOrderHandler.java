/*
 * Answers selectOrder in two steps. handle stores the callback and opens CommonSelectOrderActivity
 * for a result with request code 101. onClose later parses the returned text as a JSON object and
 * sends it back. Unlike the city and date handlers, onClose does nothing when no callback has been
 * stored yet.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.ucar.activity.common.CommonSelectOrderActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

/**
 * 选择订单
 */
public class SelectOrderHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the callback of the latest handle call; it stays null until handle has run.
     */
    ResponseCallback callback;


    @Override
    public String getName() {
        return "selectOrder";
    }

    @Override
    public void handle(Context context, String data, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14245, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is stored before the screen opens, since the answer comes only through
        // onClose.
        this.callback = callback;
        Intent intent = new Intent(context,CommonSelectOrderActivity.class);
        ((DriverBridgeWebViewActivity)context).startActivityForResult(intent,101);
    }

    @Override
    public void onClose(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14246, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no earlier handle call there is no one to answer, so the returned data is dropped.
        if (callback != null) {
            try {
                // Empty text and text that is not a JSON object both reply failure.
                if(!TextUtils.isEmpty(data)){
                    org.json.JSONObject object = new org.json.JSONObject(data);
                    callback.onResponse(ResponseEncoder.encode(true, object));
                }else{
                    callback.onResponse(ResponseEncoder.encode(false, null));
                }
            } catch (Exception e) {
                callback.onResponse(ResponseEncoder.encode(false, null));
            }
        }
    }
}
