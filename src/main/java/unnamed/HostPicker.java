/*
 * Chooses which of a domain's mapped hosts to use; the only strategy here takes the first one.
 */
package unnamed;

import com.ixratia.ucar.httpplugin.common.HostEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 多个host ip的获取策略
 */
public class HostPicker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HostEntry pickFirst(ArrayList<HostEntry> hosts) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hosts}, null, changeQuickRedirect, true, 7256, new Class[]{ArrayList.class}, HostEntry.class);
        if (proxyResult.isSupported) {
            return (HostEntry) proxyResult.result;
        }
        // A null or empty list gives null, which findHostEntry passes on as no rewrite target.
        if (hosts == null || hosts.size() <= 0) {
            return null;
        }
        return hosts.get(0);
    }
}
