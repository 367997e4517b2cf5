/*
 * Reads and writes strings, booleans, ints and longs in SharedPreferences, either in a default
 * file or in a file named by the caller. Every public method reaches its preferences through
 * getDefaultPrefs or getPrefsFile, and both end in openPrefs on the HostApplication instance in
 * private mode. Writes end in commitEditor, which applies asynchronously unless a synchronous
 * commit is requested. Public methods catch any exception and print it; a read then returns the
 * given default, and a write is lost. Each method first calls PatchProxy.proxy and, when
 * isSupported is true, returns or skips its body based on that result.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class SharedPrefsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Saves asynchronously; putStringCommit with commit true is the way to block until the value
     * is written.
     */
    public static void putString(String key, String value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 2045, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            putStringCommit(key, value, false);
        }
    }

    /**
     * With commit true, editor.commit() writes synchronously before returning; with false it
     * behaves like putString. This is the only setter that offers a synchronous write.
     */
    public static void putStringCommit(String key, String value, boolean commit) {
        // The boolean goes to the proxy boxed as a Byte 1 or 0, while the type list still names
        // Boolean.TYPE; every boolean argument in this class uses the same encoding.
        if (!PatchProxy.proxy(new Object[]{key, value, Byte.valueOf(commit ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2046, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                commitEditor(getDefaultPrefs().edit().putString(key, value), commit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes to the file called name, not to the default file, and always applies asynchronously.
     */
    public static void putStringInFile(String name, String key, String value) {
        if (!PatchProxy.proxy(new Object[]{name, key, value}, null, changeQuickRedirect, true, 2047, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            try {
                applyEditor(getPrefsFile(name).edit().putString(key, value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing key yields the empty string rather than null.
     */
    public static String getString(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2048, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : getString(key, "");
    }

    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException, and
     * the catch turns it into defValue.
     */
    public static String getString(String key, String defValue) {
        String str;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, null, changeQuickRedirect, true, 2049, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            str = (String) proxy.result;
        } else {
            try {
                str = getDefaultPrefs().getString(key, defValue);
            } catch (Exception e) {
                e.printStackTrace();
                str = defValue;
            }
        }
        return str;
    }

    /**
     * name selects the file, so the same key in two files holds two separate values; a missing
     * file or key gives defValue.
     */
    public static String getStringFromFile(String name, String key, String defValue) {
        String str;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, key, defValue}, null, changeQuickRedirect, true, 2050, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            str = (String) proxy.result;
        } else {
            try {
                str = getPrefsFile(name).getString(key, defValue);
            } catch (Exception e) {
                e.printStackTrace();
                str = defValue;
            }
        }
        return str;
    }

    /**
     * Booleans, ints and longs always go through applyEditor, so there is no synchronous variant
     * for them.
     */
    public static void putBoolean(String key, boolean value) {
        if (!PatchProxy.proxy(new Object[]{key, Byte.valueOf(value ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2055, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                applyEditor(getDefaultPrefs().edit().putBoolean(key, value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void putBooleanInFile(String name, String key, boolean value) {
        if (!PatchProxy.proxy(new Object[]{name, key, Byte.valueOf(value ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2056, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                applyEditor(getPrefsFile(name).edit().putBoolean(key, value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A value of another type under the key, such as a stored string "true", throws inside
     * SharedPreferences and yields defValue instead.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Byte.valueOf(defValue ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2058, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return getDefaultPrefs().getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static boolean getBooleanFromFile(String name, String key, boolean defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, key, Byte.valueOf(defValue ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2060, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return getPrefsFile(name).getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * An int and a long are different stored types: after putInt("k", 5), getLong("k", 0) throws
     * ClassCastException and returns 0, not 5.
     */
    public static void putInt(String key, int value) {
        if (!PatchProxy.proxy(new Object[]{key, Integer.valueOf(value)}, null, changeQuickRedirect, true, 2067, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                applyEditor(getDefaultPrefs().edit().putInt(key, value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void putIntInFile(String name, String key, int value) {
        if (!PatchProxy.proxy(new Object[]{name, key, Integer.valueOf(value)}, null, changeQuickRedirect, true, 2068, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                applyEditor(getPrefsFile(name).edit().putInt(key, value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int getInt(String key, int defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Integer.valueOf(defValue)}, null, changeQuickRedirect, true, 2070, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            return getDefaultPrefs().getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static int getIntFromFile(String name, String key, int defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, key, Integer.valueOf(defValue)}, null, changeQuickRedirect, true, 2072, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            return getPrefsFile(name).getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static void putLong(String key, long value) {
        if (!PatchProxy.proxy(new Object[]{key, Long.valueOf(value)}, null, changeQuickRedirect, true, 2073, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            try {
                applyEditor(getDefaultPrefs().edit().putLong(key, value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void putLongInFile(String name, String key, long value) {
        if (!PatchProxy.proxy(new Object[]{name, key, Long.valueOf(value)}, null, changeQuickRedirect, true, 2074, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            try {
                applyEditor(getPrefsFile(name).edit().putLong(key, value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The default is 0, so a missing key and a stored 0 return the same value.
     */
    public static long getLong(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2075, new Class[]{String.class}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : getLong(key, 0);
    }

    public static long getLong(String key, long defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Long.valueOf(defValue)}, null, changeQuickRedirect, true, 2076, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            return getDefaultPrefs().getLong(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static long getLongFromFile(String name, String key, long defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, key, Long.valueOf(defValue)}, null, changeQuickRedirect, true, 2078, new Class[]{String.class, String.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            return getPrefsFile(name).getLong(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * The default file is named after the package plus a fixed suffix. It is therefore a different
     * file from the one PreferenceManager.getDefaultSharedPreferences uses, and values written
     * through one are not seen by the other.
     */
    private static SharedPreferences getDefaultPrefs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2084, new Class[0], SharedPreferences.class);
        return proxy.isSupported ? (SharedPreferences) proxy.result : getPrefsFile(HostApplication.getInstance().getPackageName() + "_sp2024_pt");
    }

    /**
     * MODE_PRIVATE restricts the file to this app's user id.
     */
    private static SharedPreferences getPrefsFile(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 2085, new Class[]{String.class}, SharedPreferences.class);
        return proxy.isSupported ? (SharedPreferences) proxy.result : openPrefs(name, Context.MODE_PRIVATE);
    }

    /**
     * Always goes through HostApplication.getInstance(); any exception thrown here reaches the
     * public callers' catch blocks, which return the default or drop the write.
     */
    private static SharedPreferences openPrefs(String name, int mode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, Integer.valueOf(mode)}, null, changeQuickRedirect, true, 2086, new Class[]{String.class, Integer.TYPE}, SharedPreferences.class);
        return proxy.isSupported ? (SharedPreferences) proxy.result : HostApplication.getInstance().getSharedPreferences(name, mode);
    }

    private static void applyEditor(SharedPreferences.Editor editor) {
        if (!PatchProxy.proxy(new Object[]{editor}, null, changeQuickRedirect, true, 2087, new Class[]{SharedPreferences.Editor.class}, Void.TYPE).isSupported) {
            commitEditor(editor, false);
        }
    }

    /**
     * A null editor is ignored. apply() exists from API 9 (GINGERBREAD), so older systems fall
     * back to commit(). apply() updates the in-memory values at once and writes to disk later, so
     * a read right after the call already sees the new value.
     */
    private static void commitEditor(SharedPreferences.Editor editor, boolean commitNow) {
        if (!PatchProxy.proxy(new Object[]{editor, Byte.valueOf(commitNow ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 2088, new Class[]{SharedPreferences.Editor.class, Boolean.TYPE}, Void.TYPE).isSupported && editor != null) {
            if (commitNow) {
                editor.commit();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }
}
