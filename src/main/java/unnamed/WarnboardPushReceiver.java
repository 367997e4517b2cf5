/*
 * Receives warnboard pushes as a ContextCallback, logs the message and passes it to
 * WarnboardPushManager.handleWarnboardMessage. The context and action arguments are not used.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class WarnboardPushReceiver implements ContextCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String message, String action) {
        if (PatchProxy.proxy(new Object[]{context, message, action}, this, changeQuickRedirect, false, 1667,
                new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logging comes before the empty check in handleWarnboardMessage, so even empty messages
        // are logged.
        FileLogger.info("DCar", "sz push receive warnboard message : " + message);
        WarnboardPushManager.handleWarnboardMessage(message);
    }
}
