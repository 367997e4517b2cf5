/*
 * Supplies a lazily created, shared SpeechHelper built on the HostApplication context. Beyond this
 * accessor, SpeechHelper adds nothing of its own to DisplayInfo.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class SpeechHelper extends DisplayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final byte[] LOCK = new byte[0];

    private static SpeechHelper instance2 = null;

    public SpeechHelper(Context context) {
        super(context);
    }

    public static final SpeechHelper getInstance3() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1296, new Class[0], SpeechHelper.class);
        if (result.isSupported) {
            return (SpeechHelper) result.result;
        }
        // LOCK is taken on every call, so concurrent first calls still create a single instance2.
        // A supported PatchProxy result bypasses this.
        synchronized (LOCK) {
            if (null == instance2) {
                instance2 = new SpeechHelper(HostApplication.getInstance());
            }
            return instance2;
        }
    }
}
