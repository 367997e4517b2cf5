/*
 * Writes debug messages to the Android log under TAG, but only while HttpPluginManager's debug
 * flag is on.
 */
package unnamed;

import android.util.Log;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * plugin log
 */
public class PluginLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and non-final, so a change at runtime applies to every later message.
     */
    public static String TAG = "HttpPlugin";

    public static void debug(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7223, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (HttpPluginManager.isDebug()) {
                Log.d(TAG, msg);
            }
        }
    }
}
