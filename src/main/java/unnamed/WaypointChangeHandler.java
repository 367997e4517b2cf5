/*
 * Passes a waypoint change push on as a local CHANGE_WAYPOINT broadcast. onAction hands the JSON
 * payload to handleChangeWaypoint, which extracts orderId and sends it as change_orderId.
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

public class WaypointChangeHandler implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String payload, String msgId) {
        // A supported proxy result skips the handling; msgId is otherwise unused.
        if (!PatchProxy.proxy(new Object[]{context, payload, msgId}, this, changeQuickRedirect, false, 1559, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            handleChangeWaypoint(context, payload);
        }
    }

    private void handleChangeWaypoint(Context context, String string) {
        if (PatchProxy.proxy(new Object[]{context, string}, this, changeQuickRedirect, false, 1560, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("DCarPushMessage", "push received change waypoint : " + string);
        try {
            String orderId = new JSONObject(string).optString("orderId");
            // With no usable orderId, optString returns an empty string, and the push is logged
            // and dropped.
            if (TextUtils.isEmpty(orderId)) {
                FileLogger.info("DCarPushMessage", "order Id is null or empty");
                return;
            }
            Intent intent = new Intent("com.ixratia.ucar.driver.CHANGE_WAYPOINT");
            intent.putExtra("change_orderId", orderId);
            HostApplication.getInstance().sendLocalBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
