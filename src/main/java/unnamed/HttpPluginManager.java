/*
 * Holds the plugin's process-wide static state: the enabled and debug flags, the application
 * context and the host hijack listener. It routes mapping and detection calls to MappingManager
 * and HijackDetector. init and stop only store the context and toggle the enabled flag, and other
 * classes read this state through the public getters.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.httpplugin.common.MappingModel;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

/**
 * http plugin manager
 */
public class HttpPluginManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean enabled = false;
    private static boolean debug = false;
    /**
     * Null until init; while it is null, MappingManager skips both loading and saving.
     */
    private static Context context;
    private static HostHijackListener hijackListener;

    static void init(Context context) {
        HttpPluginManager.context = context;
        enabled = true;
    }

    static void stop() {
        // Only clears the flag; the context, the listener and the mappings keep their values.
        enabled = false;
    }

    static void setDebug(boolean _debug) {
        HttpPluginManager.debug = _debug;
    }

    static void addMapping(MappingModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 7214, new Class[]{MappingModel.class}, Void.TYPE).isSupported) {
            // Null models are dropped here because MappingManager.addMapping dereferences the
            // model.
            if (model != null) {
                MappingManager.getInstance().addMapping(model);
            }
        }
    }

    static void setMappings(ArrayList<MappingModel> models) {
        if (!PatchProxy.proxy(new Object[]{models}, null, changeQuickRedirect, true, 7215, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            if (models != null && models.size() != 0) {
                MappingManager.getInstance().setMappings(models);
            }
        }
    }

    static void startDetection(HijackCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 7216, new Class[]{HijackCallback.class}, Void.TYPE).isSupported) {
            // Each call creates a new detector, so hijacks and errors gathered by an earlier run
            // are never reported again.
            HijackDetector detector = new HijackDetector(callback);
            detector.checkHijacking();
        }
    }

    public static boolean isEnable() {
        return enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Context getContext() {
        return context;
    }

    static void setHijackListener(HostHijackListener listener) {
        hijackListener = listener;
    }

    /**
     * Does nothing when no listener is set; otherwise the listener runs synchronously on the
     * caller's thread.
     */
    public static void notifyHostHijacked(String host) {
        if (!PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 7218, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (hijackListener != null) {
                hijackListener.onHostHijacked(host);
            }
        }
    }
}
