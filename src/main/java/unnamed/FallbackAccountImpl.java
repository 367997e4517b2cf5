/*
 * Implements SettingsStore by forwarding each call to the matching static SettingsHelper method,
 * after first offering the call and its arguments to PatchProxy; when the proxy result is
 * supported, that result replaces the forwarded one and SettingsHelper is not called.
 */
package unnamed;

import settings.SettingsHelper;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class FallbackAccountImpl implements SettingsStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5619,
                new Class[0], String.class);
        return result.isSupported ? (String) result.result : SettingsHelper.getDeviceId();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The flag is boxed as a Byte of 1 or 0 for the argument array while the Class array still
        // declares boolean.class.
        if (!PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 5620, new Class[]{boolean.class}, void.class).isSupported) {
            SettingsHelper.setEnabled(enabled);
        }
    }

    /**
     * The key is passed unchanged to both PatchProxy and SettingsHelper, so any null or empty
     * handling happens there.
     */
    @Override
    public String getSetting(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5621,
                new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : SettingsHelper.getSetting(key);
    }

    @Override
    public String getCachedValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5622,
                new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : SettingsHelper.getCachedValue(key);
    }

    @Override
    public String getBackupValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5623,
                new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : SettingsHelper.getBackupValue(key);
    }
}
