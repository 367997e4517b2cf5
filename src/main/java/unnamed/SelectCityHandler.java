/*
 * Answers selectCity in two steps. handle stores the callback and opens SelectCityActivity for a
 * result with request code 10171. onClose is called later with the returned text, parses it as a
 * JSON object and sends it back. The stored callback is the only link between the two calls, so
 * onClose relies on an earlier handle call on the same instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.ucar.activity.addr.SelectCityActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

/**
 * 选择城市
 */
public class SelectCityHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by handle and read by onClose. A second handle call before onClose replaces it, so only
     * the newest caller gets the answer.
     */
    private ResponseCallback callback;

    @Override
    public String getName() {
        return "selectCity";
    }

    @Override
    public void handle(Context context, String data,ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14241, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is stored before the screen opens, because the reply arrives only through
        // onClose.
        this.callback = callback;
        Intent intent = new Intent(context, SelectCityActivity.class);
        intent.putExtra("wallet_withdraw_selectcity",2);
        ((DriverBridgeWebViewActivity)context).startActivityForResult(intent,10171);
    }

    @Override
    public void onClose(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14242, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Empty text and text that is not a JSON object both reply failure, the latter through
            // the catch.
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
