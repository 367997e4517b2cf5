/*
 * Push callback for force-stop messages. onAction passes the raw message to the
 * ForceStopOrderHandler singleton, and each of its two methods first lets PatchProxy.proxy return
 * early.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 强制停单推送
 */
public class ForceStopPushProcessor implements ContextCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Context context, String message, String uuid) {
        if (PatchProxy.proxy(new Object[]{context, message, uuid}, this, changeQuickRedirect, false, 1582, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // uuid is dropped here, because the handler takes only the context and the JSON text.
            this.processForceStop(context, message);
        }
    }

    private void processForceStop(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 1583, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            ForceStopOrderHandler.getInstance().handleForceStop(context, message);
        }
    }
}
