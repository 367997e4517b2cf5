/*
 * Lazily creates one shared holder whose constructor builds an OfflineCityManager from the
 * application instance. getManager then hands out that same manager on every call.
 */
package unnamed;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * @Description: 司机端Service管理类
 */

public class DriverServiceHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final byte[] LOCK = new byte[0];
    private static DriverServiceHolder instance = null;
    /**
     * Assigned once in the constructor and never reassigned here, so every getManager call returns
     * the same object.
     */
    private OfflineCityManager manager = null;

    private DriverServiceHolder() {
        manager = new OfflineCityManager(DriverApp.getInstance2());
    }

    public final static DriverServiceHolder getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7630, new Class[]{}, DriverServiceHolder.class);
        if (patchProxyResult.isSupported) {
            return (DriverServiceHolder)patchProxyResult.result;
        }

        // Creation happens under LOCK so concurrent first callers share a single holder and a
        // single manager.
        synchronized (LOCK) {
            if (null == instance) {
                instance = new DriverServiceHolder();
            }
        }
        return instance;
    }

    public OfflineCityManager getManager() {
        return manager;
    }
}
