/*
 * Public entry points of the HTTP plugin. Unless PatchProxy handles the call, each method forwards
 * its arguments unchanged to the package-private HttpPluginManager.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.httpplugin.common.MappingModel;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

/**
 * http plugin public api
 */
public class HttpPluginApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Call this first: it stores the context MappingManager needs for its SharedPreferences, and
     * without it mappings neither load nor persist.
     */
    public static void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7206, new Class[]{Context.class}, Void.TYPE).isSupported) {
            HttpPluginManager.init(context);
        }
    }

    public static void stop() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7207, new Class[0], Void.TYPE).isSupported) {
            HttpPluginManager.stop();
        }
    }

    public static void addMapping(MappingModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 7208, new Class[]{MappingModel.class}, Void.TYPE).isSupported) {
            // A null model is ignored, and a model whose domain already exists is merged into that
            // entry rather than added.
            HttpPluginManager.addMapping(model);
        }
    }

    public static void setMappings(ArrayList<MappingModel> models) {
        if (!PatchProxy.proxy(new Object[]{models}, null, changeQuickRedirect, true, 7209, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            // A null or empty list is dropped before it reaches MappingManager, so this call never
            // clears the stored mappings.
            HttpPluginManager.setMappings(models);
        }
    }

    public static void startDetection(HijackCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 7211, new Class[]{HijackCallback.class}, Void.TYPE).isSupported) {
            // Runs one check on a new thread, and results arrive on that thread through the
            // callback.
            HttpPluginManager.startDetection(callback);
        }
    }

    public static void setHijackListener(HostHijackListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 7212, new Class[]{HostHijackListener.class}, Void.TYPE).isSupported) {
            // Replaces any earlier listener; the listener receives the hosts passed to
            // HttpPluginManager.notifyHostHijacked.
            HttpPluginManager.setHijackListener(listener);
        }
    }

    public static void setDebug(boolean debug) {
        // Controls whether PluginLog.debug writes to the Android log.
        if (!PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7213, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            HttpPluginManager.setDebug(debug);
        }
    }
}
