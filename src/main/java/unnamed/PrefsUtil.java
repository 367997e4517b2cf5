/*
 * Reads and writes SharedPreferences values, either in a default file named after the host package
 * name plus "_pt" or in a file named by the caller, both opened with MODE_PRIVATE |
 * MODE_MULTI_PROCESS. Each put builds an Editor and hands it to commitOrApply, which uses commit()
 * for a synchronous write and apply() otherwise; only putStringWithCommit lets the caller choose
 * commit. The put and get methods catch any Exception and print it, so a failed getter returns the
 * caller's default. contains, remove, removeFromFile and clearFile ignore a null key or file name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 键值对持久化
 */
public class PrefsUtil {
    /**
     * Passed to every PatchProxy.proxy call here. When that call reports isSupported, a void
     * method returns at once and a getter returns the proxy's result instead of reading
     * preferences.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //
    // --------------------- String ---------------------
    //

    /**
     * 默认“_pt”
     */
    public static void putString(String key, String value) {
        // Writes to the default file with apply(), the same as putStringWithCommit(key, value,
        // false).
        if(PatchProxy.proxy(new Object[]{key,value},null,changeQuickRedirect,true,1982,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
        putStringWithCommit(key, value, false);
    }

    /**
     * sync 为 true 时同步提交 (commit), 否则异步提交.
     */
    public static void putStringWithCommit(String key, String value, boolean sync) {
        // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false; the other
        // boolean methods use the same encoding.
        if(PatchProxy.proxy(new Object[]{key,value,new Byte(sync ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,true,1983,new Class[]{String.class,String.class,Boolean.TYPE},Void.TYPE).isSupported) return;
        try {
            // With sync true, the calling thread waits for commit(), and commit()'s boolean result
            // is not checked.
            commitOrApply(defaultPrefs().edit().putString(key, value), sync);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步持久化到指定文件。
     */
    public static void putStringInFile(String file, String key, String value) {
        if(PatchProxy.proxy(new Object[]{file,key,value},null,changeQuickRedirect,true,1984,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported) return;
        try {
            // The file is opened through namedPrefs, so a given name always maps to the same file
            // and mode.
            applyEditor(namedPrefs(file).edit().putString(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1985, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) return (String) proxyResult.result;
        // A missing key reads as the empty string.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key,defValue}, null, changeQuickRedirect, true, 1986, new Class[]{String.class,String.class}, String.class);
        if(proxyResult.isSupported) return (String) proxyResult.result;
        try {
            // SharedPreferences.getString throws ClassCastException when the key holds a
            // non-String value, such as one written by putInt. The catch below then returns
            // defValue.
            return defaultPrefs().getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static String getStringFromFile(String file, String key, String defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file,key,defValue}, null, changeQuickRedirect, true, 1987, new Class[]{String.class,String.class,String.class}, String.class);
        if(proxyResult.isSupported) return (String) proxyResult.result;
        try {
            // Reads from the caller's file. A file that does not exist yet behaves as empty and
            // yields defValue.
            return namedPrefs(file).getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }


    //
    // --------------------- Boolean ---------------------
    //

    public static void putBoolean(String key, boolean value) {
        if(PatchProxy.proxy(new Object[]{key,new Byte(value ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,true,1992,new Class[]{String.class,Boolean.TYPE},Void.TYPE).isSupported) return;
        try {
            // Booleans are always written with apply(); there is no synchronous variant.
            applyEditor(defaultPrefs().edit().putBoolean(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putBooleanInFile(String file, String key, boolean value) {
        if(PatchProxy.proxy(new Object[]{file,key,new Byte(value ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,true,1993,new Class[]{String.class,String.class,Boolean.TYPE},Void.TYPE).isSupported) return;
        try {
            applyEditor(namedPrefs(file).edit().putBoolean(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBoolean(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1994, new Class[]{String.class}, Boolean.TYPE);
        if(proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key,new Byte(def ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1995, new Class[]{String.class,Boolean.TYPE}, Boolean.TYPE);
        if(proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();
        try {
            // A key stored as another type, such as a String written by putString, throws
            // ClassCastException and falls through to def.
            return defaultPrefs().getBoolean(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public static boolean getBooleanFromFile(String file, String key, boolean def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file,key,new Byte(def ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1997, new Class[]{String.class,String.class,Boolean.TYPE}, Boolean.TYPE);
        if(proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();
        try {
            // The same lookup as getBoolean, but in the named file rather than the default one.
            return namedPrefs(file).getBoolean(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }


    //
    // --------------------- float ---------------------
    //

    public static void putFloat(String key, float value) {
        if(PatchProxy.proxy(new Object[]{key,new Float(value)},null,changeQuickRedirect,true,1998,new Class[]{String.class,Float.TYPE},Void.TYPE).isSupported) return;
        try {
            // The value is stored as a float, so reading it back with getInt or getLong throws
            // ClassCastException and returns their default.
            applyEditor(defaultPrefs().edit().putFloat(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no one-argument getFloat, so callers always supply the default.
     */
    public static float getFloat(String key, float def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key,new Float(def)}, null, changeQuickRedirect, true, 2001, new Class[]{String.class,Float.TYPE}, Float.TYPE);
        if(proxyResult.isSupported) return ((Float) proxyResult.result).floatValue();
        try {
            return defaultPrefs().getFloat(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    //
    // --------------------- int ---------------------
    //

    public static void putInt(String key, int value) {
        if(PatchProxy.proxy(new Object[]{key,new Integer(value)},null,changeQuickRedirect,true,2004,new Class[]{String.class,Integer.TYPE},Void.TYPE).isSupported) return;
        try {
            // int and long are stored as separate types: a key written here and read with getLong
            // gives that method's default, not this value.
            applyEditor(defaultPrefs().edit().putInt(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putIntInFile(String file, String key, int value) {
        if(PatchProxy.proxy(new Object[]{file,key,new Integer(value)},null,changeQuickRedirect,true,2005,new Class[]{String.class,String.class,Integer.TYPE},Void.TYPE).isSupported) return;
        try {
            // Writes to the named file with apply(), like every other write except
            // putStringWithCommit(..., true).
            applyEditor(namedPrefs(file).edit().putInt(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getInt(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2006, new Class[]{String.class}, Integer.TYPE);
        if(proxyResult.isSupported) return ((Integer) proxyResult.result).intValue();
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key,new Integer(def)}, null, changeQuickRedirect, true, 2007, new Class[]{String.class,Integer.TYPE}, Integer.TYPE);
        if(proxyResult.isSupported) return ((Integer) proxyResult.result).intValue();
        try {
            // A key written by putLong throws ClassCastException here, so def is returned.
            return defaultPrefs().getInt(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public static int getIntFromFile(String file, String key, int def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file,key,new Integer(def)}, null, changeQuickRedirect, true, 2009, new Class[]{String.class,String.class,Integer.TYPE}, Integer.TYPE);
        if(proxyResult.isSupported) return ((Integer) proxyResult.result).intValue();
        try {
            return namedPrefs(file).getInt(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }


    //
    // --------------------- long ---------------------
    //

    public static void putLong(String key, long value) {
        if(PatchProxy.proxy(new Object[]{key,new Long(value)},null,changeQuickRedirect,true,2010,new Class[]{String.class,Long.TYPE},Void.TYPE).isSupported) return;
        try {
            // Long values are read back only through getLong or getLongFromFile; getInt on the
            // same key returns its default.
            applyEditor(defaultPrefs().edit().putLong(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putLongInFile(String file, String key, long value) {
        if(PatchProxy.proxy(new Object[]{file,key,new Long(value)},null,changeQuickRedirect,true,2011,new Class[]{String.class,String.class,Long.TYPE},Void.TYPE).isSupported) return;
        try {
            applyEditor(namedPrefs(file).edit().putLong(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getLong(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2012, new Class[]{String.class}, Long.TYPE);
        if(proxyResult.isSupported) return ((Long) proxyResult.result).longValue();
        // The literal 0 widens to 0L, so a missing key reads as 0.
        return getLong(key, 0);
    }

    public static long getLong(String key, long def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key,new Long(def)}, null, changeQuickRedirect, true, 2013, new Class[]{String.class,Long.TYPE}, Long.TYPE);
        if(proxyResult.isSupported) return ((Long) proxyResult.result).longValue();
        try {
            return defaultPrefs().getLong(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public static long getLongFromFile(String file, String key, long def) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file,key,new Long(def)}, null, changeQuickRedirect, true, 2015, new Class[]{String.class,String.class,Long.TYPE}, Long.TYPE);
        if(proxyResult.isSupported) return ((Long) proxyResult.result).longValue();
        try {
            // The same lookup as getLong, but in the caller's file.
            return namedPrefs(file).getLong(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }


    public static boolean contains(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2016, new Class[]{String.class}, Boolean.TYPE);
        if(proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();
        // Checks only the default file. A null key returns false without opening the preferences.
        return key == null ? false : defaultPrefs().contains(key);
    }

    public static void remove(String key) {
        if(PatchProxy.proxy(new Object[]{key},null,changeQuickRedirect,true,2018,new Class[]{String.class},Void.TYPE).isSupported) return;
        if (key != null) {
            // The removal is applied asynchronously through apply(), like the other writes.
            applyEditor(defaultPrefs().edit().remove(key));
        }
    }

    public static void removeFromFile(String file, String key) {
        if(PatchProxy.proxy(new Object[]{file,key},null,changeQuickRedirect,true,2019,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
        if (key != null) {
            // Removes the key from the named file only; the default file keeps any key of the same
            // name.
            applyEditor(namedPrefs(file).edit().remove(key));
        }
    }

    public static void clearFile(String file) {
        if(PatchProxy.proxy(new Object[]{file},null,changeQuickRedirect,true,2020,new Class[]{String.class},Void.TYPE).isSupported) return;
        if (file != null) {
            // Removes every key of the named file, not of the default one. A null name does
            // nothing.
            applyEditor(namedPrefs(file).edit().clear());
        }
    }

    //
    // --------------------- Private ---------------------
    //

    private static SharedPreferences defaultPrefs() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2021, new Class[0], SharedPreferences.class);
        if(proxyResult.isSupported) return (SharedPreferences) proxyResult.result;
        // The default file name is the package name followed by "_pt"; for a package name p it is
        // p_pt.
        String packageName = HostApplication.getInstance().getPackageName();
        return namedPrefs(packageName + "_pt");
    }

    private static SharedPreferences namedPrefs(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 2022, new Class[]{String.class}, SharedPreferences.class);
        if(proxyResult.isSupported) return (SharedPreferences) proxyResult.result;
        // Each call goes through getSharedPreferences again rather than a stored instance. With
        // MODE_MULTI_PROCESS, that call can reload the file if another process changed it.
        return HostApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }


    /**
     * Used by every write except putStringWithCommit, and always takes the non-blocking path.
     */
    private static void applyEditor(SharedPreferences.Editor editor) {
        if(PatchProxy.proxy(new Object[]{editor},null,changeQuickRedirect,true,2023,new Class[]{SharedPreferences.Editor.class},Void.TYPE).isSupported) return;
        commitOrApply(editor, false);
    }

    /**
     * 底层调用
     */
    private static void commitOrApply(SharedPreferences.Editor editor, boolean sync) {
        if(PatchProxy.proxy(new Object[]{editor,new Byte(sync ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,true,2024,new Class[]{SharedPreferences.Editor.class,Boolean.TYPE},Void.TYPE).isSupported) return;
        // A null editor is ignored.
        if (editor != null) {
            if (sync) {
                // commit() writes on the calling thread and blocks until the write finishes.
                editor.commit();
            } else {
                // apply() exists only from GINGERBREAD onward; on older versions even a non-sync
                // write falls back to a blocking commit().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    editor.apply();// 异步操作
                } else {
                    editor.commit();// 同步操作, 阻塞
                }
            }
        }
    }

}
