/*
 * Turns a force-stop push payload into a local FORCE_STOP_ORDER broadcast and an optional listener
 * callback. A single lazily created instance is reached through getInstance, which creates it
 * under a static lock. handleForceStop parses the JSON message. Only when orderId is non-empty
 * does it broadcast the order id, voice text and push text, and then pass the same values to the
 * registered listener, if one is set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceStopOrderHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Zero-length array that serves only as the monitor guarding the creation of instance.
     */
    private static final byte[] LOCK = new byte[0];
    private static ForceStopOrderHandler instance = null;
    /**
     * May stay null. handleForceStop checks it before calling it.
     */
    private ForceStopListener listener;

    public static final ForceStopOrderHandler getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 1579, new Class[0], ForceStopOrderHandler.class);
        if (result.isSupported) {
            return (ForceStopOrderHandler)result.result;
        } else {
            synchronized(LOCK) {
                if(instance == null) {
                    instance = new ForceStopOrderHandler();
                }

                return instance;
            }
        }
    }

    public void setListener(ForceStopListener listener) {
        this.listener = listener;
    }

    /**
     * Synchronized on the instance, so concurrent force-stop pushes are handled one after another.
     * Missing voiceDesc or pushTextDesc keys become empty strings through optString. Malformed
     * JSON is printed and otherwise ignored.
     */
    public synchronized void handleForceStop(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 1580, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String orderId = jsonObject.optString("orderId");
                // A missing or empty orderId means neither the broadcast nor the listener call
                // happens.
                if(!TextUtils.isEmpty(orderId)) {
                    String voiceDesc = jsonObject.optString("voiceDesc");
                    String pushTextDesc = jsonObject.optString("pushTextDesc");
                    Intent intent = new Intent("com.ixratia.ucar.driver.FORCE_STOP_ORDER");
                    intent.putExtra("change_orderId", orderId);
                    intent.putExtra("change_voice_desc", voiceDesc);
                    intent.putExtra("change_push_text_desc", pushTextDesc);
                    // The broadcast is sent before the listener runs, so local receivers are
                    // notified even when no listener is set.
                    HostApplication.getInstance().sendLocalBroadcast(intent);
                    if(this.listener != null) {
                        this.listener.onForceStop(context, orderId, voiceDesc, pushTextDesc);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public interface ForceStopListener {
        void onForceStop(Context context, String orderId, String voiceDesc, String pushTextDesc);
    }
}
