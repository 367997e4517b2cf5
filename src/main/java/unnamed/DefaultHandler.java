/*
 * Fallback protocol callback that answers every result with a fixed text reply.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class DefaultHandler implements ProtocolCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static String TAG = "DefaultHandler";

    @Override
    public void onResult(String message, ResponseCallback callback) {
        // hotfix redirect
        if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 2612,
                new Class[]{String.class, ResponseCallback.class}, void.class).isSupported) {
            return;
        }
        // With a null callback no reply is sent; otherwise the incoming message is ignored and the
        // same constant string is returned.
        if (null != callback) {
            callback.onResponse("DefaultHandler response data");
        }
    }
}
