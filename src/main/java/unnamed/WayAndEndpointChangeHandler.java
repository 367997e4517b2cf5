/*
 * Forwards a combined waypoint-and-endpoint change push as a local CHANGE_WAYPOINT_ENDPOINT
 * broadcast. onAction gives the JSON payload to handleChangeWayAndEndpoint, which extracts orderId
 * and sends it as change_orderId.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class WayAndEndpointChangeHandler implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String payload, String msgId) {
        // If the proxy reports isSupported, the handling is skipped.
        if (!PatchProxy.proxy(new Object[]{context, payload, msgId}, this, changeQuickRedirect, false, 1556, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            handleChangeWayAndEndpoint(context, payload);
        }
    }

    private void handleChangeWayAndEndpoint(Context context, String string) {
        if (PatchProxy.proxy(new Object[]{context, string}, this, changeQuickRedirect, false, 1557, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("DCarPushMessage", "push received change wayandendpoint : " + string);
        try {
            String orderId = new JSONObject(string).optString("orderId");
            // A missing orderId comes back from optString as an empty string, so the push is
            // logged and dropped without a broadcast.
            if (TextUtils.isEmpty(orderId)) {
                FileLogger.info("DCarPushMessage", "order Id is null or empty");
                return;
            }
            Intent intent = new Intent("com.ixratia.ucar.driver.CHANGE_WAYPOINT_ENDPOINT");
            intent.putExtra("change_orderId", orderId);
            HostApplication.getInstance().sendLocalBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
