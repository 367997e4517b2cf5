/*
 * Static helpers over Android system services, reached through the application instance or a
 * passed Context: opening settings, reading the heap limit and location providers, hiding the soft
 * keyboard, copying to the clipboard, wake locks and the Wi-Fi sleep setting, plus SDK version
 * checks. Each method except the isAtLeast checks first calls PatchProxy.proxy with its arguments
 * and its own number; when the result reports isSupported, the body is skipped and any proxied
 * value is returned instead. Locks from acquireCpuWakeLock are tracked in the shared wakeLocks
 * list until released, and keepWifiAwake saves the prior Wi-Fi sleep value in savedWifiSleepPolicy
 * so that restoreWifiSleepPolicy can put it back once.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备工具类
 */
public class DeviceUtils {
	
	/**
	 * Hook passed to PatchProxy.proxy by every patchable method here; it is public and static and
	 * is never assigned within this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static void openWirelessSettings(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7167, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // From ICE_CREAM_SANDWICH on, the general settings screen opens instead of the
            // wireless one.
            String action = isAtLeastIceCreamSandwich() ? "android.settings.SETTINGS" : "android.settings.WIRELESS_SETTINGS";
            Intent intent = new Intent(action);
            // The caller's context starts the screen; no intent flags are added.
            context.startActivity(intent);
        }
    }

    public static long getMaxMemory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7168, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Heap ceiling of this VM in bytes, or Long.MAX_VALUE when the runtime reports no limit.
        return Runtime.getRuntime().maxMemory();
    }

    public static boolean hasLocationProvider(String provider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{provider}, null, changeQuickRedirect, true, 7170, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(provider)) {
            return false;
        } else {
            // getAllProviders also lists disabled providers, so this tests whether a provider
            // exists, not whether it is on; the service comes from the application instance, not
            // from a caller context.
            List<String> providers = ((LocationManager) DCarApplication.getInstance().getSystemService("location")).getAllProviders();
            if (providers == null) {
                return false;
            }
            // Linear equals scan, e.g. "gps" against [passive, gps, network] matches at index 1
            // and returns true.
            for (int i = 0; i < providers.size(); i++) {
                if (provider.equals(providers.get(i))) {
                    return true;
                }
            }
            return false;
        }
    }
    
    public static void hideKeyboard(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7173, new Class[]{Context.class}, Void.TYPE).isSupported) {
            try {
                // Only Activity contexts are handled; any other Context, or any exception from the
                // inner call, makes this a silent no-op.
                if (context instanceof Activity) {
                    hideKeyboardForActivity(context, (Activity) context);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void hideKeyboardForActivity(Context context, Activity activity) {
        if (!PatchProxy.proxy(new Object[]{context, activity}, null, changeQuickRedirect, true, 7174, new Class[]{Context.class, Activity.class}, Void.TYPE).isSupported) {
            // getCurrentFocus returns null when no view has focus, so the chained call throws and
            // the empty catch turns it into a no-op.
            try {
                ((InputMethodManager) context.getApplicationContext().getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
            } catch (Exception e) {
            }
        }
    }

    public static void copyToClipboard(String text, String message) {
        if (!PatchProxy.proxy(new Object[]{text, message}, null, changeQuickRedirect, true, 7175, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // On HONEYCOMB and later the text is stored as plain-text ClipData with a null label;
            // older releases use the text ClipboardManager.
            if (isAtLeastHoneycomb()) {
                ((ClipboardManager) DCarApplication.getInstance().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, text));
            } else {
                ((android.text.ClipboardManager) DCarApplication.getInstance().getSystemService("clipboard")).setText(text);
            }
            // Only the toast depends on text being non-empty; the clipboard write above runs
            // either way.
            if (!TextUtils.isEmpty(text)) {
                Toast.makeText(DCarApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void acquireBrightWakeLock() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7176, new Class[0], Void.TYPE).isSupported) {
            // ACQUIRE_CAUSES_WAKEUP with SCREEN_DIM_WAKE_LOCK turns the screen on when acquired;
            // the lock is tagged "bright", and failures are only printed.
            try {
                ((PowerManager) DCarApplication.getInstance().getSystemService("power")).newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright").acquire();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Locks handed out by acquireCpuWakeLock and not yet released; it stays null until the first
	 * successful creation.
	 */
	protected static ArrayList<WakeLock> wakeLocks = null;
	
	/**
	 * Locks acquired here are tracked in wakeLocks until released, alone or by releaseAllWakeLocks.
	 * Returns null if creating or acquiring the lock fails.
	 */
	public static WakeLock acquireCpuWakeLock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7177, new Class[0], WakeLock.class);
        if (result.isSupported) {
            return (WakeLock) result.result;
        }
        WakeLock wakeLock = null;
        try {
            // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off.
            wakeLock = ((PowerManager) DCarApplication.getInstance().getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cpuon");
            wakeLock.acquire();
            if (wakeLocks == null) {
                wakeLocks = new ArrayList();
            }
            // The lock is tracked only after acquire has returned, so a lock whose acquire threw
            // is never added.
            wakeLocks.add(wakeLock);
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null both when creation failed and when acquire threw after the lock
            // object was made.
            wakeLock = null;
        }
        return wakeLock;
    }

    public static void releaseWakeLock(WakeLock wl) {
        // Null is ignored; the lock leaves the tracking list before release, and a lock that was
        // never tracked is simply released.
        if (!PatchProxy.proxy(new Object[]{wl}, null, changeQuickRedirect, true, 7178, new Class[]{WakeLock.class}, Void.TYPE).isSupported && wl != null) {
            if (wakeLocks != null) {
                wakeLocks.remove(wl);
            }
            wl.release();
        }
    }

    public static void releaseAllWakeLocks() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7179, new Class[0], Void.TYPE).isSupported && wakeLocks != null) {
            // Walking from the end keeps each index valid; e.g. size 3 removes indices 2, 1 and 0.
            // Because remove(i) has already taken the lock out, the remove inside releaseWakeLock
            // finds nothing.
            for (int i = wakeLocks.size() - 1; i >= 0; i--) {
                releaseWakeLock(wakeLocks.remove(i));
            }
        }
    }
    
    /**
     * First Wi-Fi sleep value seen by keepWifiAwake, with -1 meaning nothing is saved; the read
     * itself defaults to 0.
     */
    protected static int savedWifiSleepPolicy = -1;
	
    public static int keepWifiAwake() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7180, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int sleepPolicy = 0;
        try {
            ContentResolver contentResolver = DCarApplication.getInstance().getContentResolver();
            // Missing setting reads as 0; any other value is replaced by 2 below.
            sleepPolicy = Settings.System.getInt(contentResolver, "wifi_sleep_policy", 0);
            if (2 != sleepPolicy) {
                Settings.System.putInt(contentResolver, "wifi_sleep_policy", 2);
            }
            // Only the first call since the last restore saves, so the original survives repeated
            // calls: value 0 is saved as 0 and set to 2; the next call reads 2 but the saved value
            // stays 0.
            if (savedWifiSleepPolicy == -1) {
                savedWifiSleepPolicy = sleepPolicy;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns the value read before any change, or 0 on any exception; if putInt throws,
            // nothing is saved.
            sleepPolicy = 0;
        }
        return sleepPolicy;
    }

    public static void setWifiSleepPolicy(int policy) {
        if (!PatchProxy.proxy(new Object[]{new Integer(policy)}, null, changeQuickRedirect, true, 7181, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            ContentResolver contentResolver = DCarApplication.getInstance().getContentResolver();
            // Writes only when the value differs; unlike keepWifiAwake there is no catch, so
            // failures reach the caller.
            int sleepPolicy = Settings.System.getInt(contentResolver, "wifi_sleep_policy", 0);
            if (policy != sleepPolicy) {
                Settings.System.putInt(contentResolver, "wifi_sleep_policy", policy);
            }
        }
    }

    public static void restoreWifiSleepPolicy() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7182, new Class[0], Void.TYPE).isSupported && savedWifiSleepPolicy != -1) {
            setWifiSleepPolicy(savedWifiSleepPolicy);
            // Clearing the saved value makes a second restore a no-op and lets the next
            // keepWifiAwake save afresh.
            savedWifiSleepPolicy = -1;
        }
    }
	
    /**
     * Like every isAtLeast check, this compares Build.VERSION.SDK_INT with a platform constant and
     * skips PatchProxy.
     */
    public static boolean isAtLeastEclair01() {
        if (VERSION.SDK_INT >= VERSION_CODES.ECLAIR_0_1) {
            return true;
        }
        return false;
    }
    
    public static boolean isAtLeastFroyo() {
        if (VERSION.SDK_INT >= VERSION_CODES.FROYO) {
            return true;
        }
        return false;
    }

    public static boolean isAtLeastGingerbread() {
        if (VERSION.SDK_INT >= VERSION_CODES.GINGERBREAD) {
            return true;
        }
        return false;
    }
    
    /**
     * Chooses the clipboard API in copyToClipboard.
     */
    public static boolean isAtLeastHoneycomb() {
        if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
            return true;
        }
        return false;
    }

    public static boolean isAtLeastHoneycombMr1() {
        if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB_MR1) {
            return true;
        }
        return false;
    }

    /**
     * Chooses the settings action in openWirelessSettings.
     */
    public static boolean isAtLeastIceCreamSandwich() {
        if (VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH) {
            return true;
        }
        return false;
    }

    public static boolean isAtLeastJellyBeanMr2() {
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        }
        return false;
    }
    
    public static boolean isAtLeastKitKat() {
        // Same comparison as the others, written as a single expression.
        return VERSION.SDK_INT >= VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastLollipop() {
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return false;
    }
    
}
