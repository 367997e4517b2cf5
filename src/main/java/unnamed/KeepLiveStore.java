/*
 * Stores a per-driver keep-live flag in preferences. The key joins a fixed prefix with the current
 * Account driverId, so each driver has a separate value. Reads default to true when nothing has
 * been stored.
 */
package unnamed;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class KeepLiveStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KeepLiveStore() {
    }
    public static boolean isKeepLiveUser() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11689, new Class[0], Boolean.TYPE);
        // Both methods build the same key, so a value written by setKeepLiveUser is read back only
        // while Account.get() returns the same driverId.
        return proxyResult.isSupported ? (Boolean)proxyResult.result : PrefsUtil.getBoolean("key_keep_live_user" + Account.get().driverId, true);
    }
    public static void setKeepLiveUser(boolean keepLive) {
        if (!PatchProxy.proxy(new Object[]{new Byte(keepLive ? (byte)1 : 0)}, null, changeQuickRedirect, true, 11690, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            PrefsUtil.putBoolean("key_keep_live_user" + Account.get().driverId, keepLive);
        }

    }
}
