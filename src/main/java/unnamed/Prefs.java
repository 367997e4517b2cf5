/*
 * Reads and writes string values in the application's shared preferences file named by PREFS_NAME,
 * and swallows any errors so callers always get control back. Both putString and getString open
 * the file through getPrefs, and writes are finished by commitEditor.
 */
package unnamed;

import android.content.SharedPreferences;

import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * SharedPreferences读写工具
 */
public class Prefs {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and not final, so reassigning it sends all later reads and writes to a different
     * file.
     */
    public static String PREFS_NAME = "UCAR_SDK";

    public static void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 7111, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A failure while writing is printed and ignored, so the caller cannot tell that the
            // value was not saved.
            commitEditor(getPrefs().edit().putString(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getString(String key, String defaultValue) {
        String value;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 7113, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // On any exception the caller's default value is returned instead.
            value = getPrefs().getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            value = defaultValue;
        }
        return value;
    }

    private static SharedPreferences getPrefs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7130, new Class[0], SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        }
        // Mode 4 is Android's MODE_MULTI_PROCESS flag, which asks the platform to reload the file
        // when another process changes it.
        return DCarApplication.getInstance().getSharedPreferences(PREFS_NAME, 4);
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        // A null editor is ignored.
        if (PatchProxy.proxy(new Object[]{editor}, null, changeQuickRedirect, true, 7131, new Class[]{SharedPreferences.Editor.class}, Void.TYPE).isSupported || editor == null) {
            return;
        }
        // apply was added in Gingerbread and writes to disk in the background without a result.
        // Older systems fall back to the synchronous commit.
        if (DeviceUtils.isAtLeastGingerbread()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
