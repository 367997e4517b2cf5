/*
 * Broadcasts a hot-spot push locally as HOTSPOT_NOTIFY, but only while the hot-spot setting is on.
 * onAction checks SettingEntry.isHotSpotOpen() and then calls handleHotSpot. handleHotSpot copies
 * the fence id, voice text, reason, manual flag and fence name from the JSON payload into intent
 * extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSpotPushHandler implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String payload, String msgId) {
        // Because && short-circuits, the setting is read only when the proxy is not supported;
        // with the setting off, the push is dropped before anything is logged.
        if (!PatchProxy.proxy(new Object[]{context, payload, msgId}, this, changeQuickRedirect, false, 1566, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported && SettingEntry.isHotSpotOpen()) {
            handleHotSpot(context, payload);
        }
    }

    private void handleHotSpot(Context context, String string) {
        if (PatchProxy.proxy(new Object[]{context, string}, this, changeQuickRedirect, false, 1567, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.info("DCarPushMessage", "push received hot spot message : " + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            // Absent keys get defaults: optLong gives 0, optBoolean gives false and optString
            // gives empty strings, so {} broadcasts hotSpotId 0 with hotSpotIsManual false.
            long hotFenceId = jsonObject.optLong("hotFenceId");
            String hotSpotVoice = jsonObject.optString("voiceDesc");
            String hotSpotReason = jsonObject.optString("reason");
            boolean isManual = jsonObject.optBoolean("isManual");
            String name = jsonObject.optString("hotFenceName");
            Intent intent = new Intent("com.ixratia.ucar.driver.HOTSPOT_NOTIFY");
            // hotSpotId travels as a long extra, so receivers have to read it with getLongExtra.
            intent.putExtra("hotSpotId", hotFenceId);
            intent.putExtra("hotPlayvoice", hotSpotVoice);
            intent.putExtra("hotSpotReason", hotSpotReason);
            intent.putExtra("hotSpotIsManual", isManual);
            intent.putExtra("hotSpotName", name);
            HostApplication.getInstance().sendLocalBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
