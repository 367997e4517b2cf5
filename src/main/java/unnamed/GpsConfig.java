/*
 * Holds GPS settings in static form: two in-memory flags, for disabling GPS and for mocking it,
 * and two integer settings read from PrefsUtil with fixed defaults. isUploadEnabled combines the
 * disabled flag with the servicing state of the current order. The in-memory flags start false
 * each time the class is loaded.
 */
package unnamed;

import com.ixratia.core.order.Order;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class GpsConfig {
    private static boolean gpsDisabled = false;
    private static boolean gpsMockEnabled;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isUploadEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1492, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The disabled flag overrides order state and always blocks upload.
        if (gpsDisabled) {
            return false;
        }
        // Upload is enabled only while the current order is not servicing; for example disabled
        // false with isServicing true gives false.
        return !Order.get().isServicing();
    }

    public static void setGpsDisabled(boolean disabled) {
        gpsDisabled = disabled;
    }

    public static boolean isGpsDisabled() {
        return gpsDisabled;
    }

    public static boolean isGpsMockEnabled() {
        return gpsMockEnabled;
    }

    public static void setGpsMockEnabled(boolean enabled) {
        gpsMockEnabled = enabled;
    }

    public static int getGpsMockInterval() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1493, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // Returns 2 when the key is unset, and also when reading the preference throws.
            return PrefsUtil.getInt("gpsMockInterval", 2);
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    public static int getGpsUploadMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1494, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // Returns 1 when unset or on error; LocationUploader reads this, and in mode 1 it
            // sends the extended location fields.
            return PrefsUtil.getInt("gpsUploadMode", 1);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
