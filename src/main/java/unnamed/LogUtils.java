/*
 * Static logging wrappers over the orhanobut Logger. debug, info and error each take a plain
 * message or a tag plus message, and debug and error also take a format with arguments. A tag is
 * applied through Logger.t for that call. Each method logs only when PatchProxy.proxy's result is
 * not supported.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.orhanobut.logger.Logger;

public class LogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void debug(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 21, new Class[]{String.class}, Void.TYPE).isSupported) {
            Logger.d(message);
        }
    }

    public static void debug(String format, Object... args) {
        if (!PatchProxy.proxy(new Object[]{format, args}, null, changeQuickRedirect, true, 22, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            Logger.d(format, args);
        }
    }

    public static void debug(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 23, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Logger.t sets the tag for this one log call only, not for later calls.
            Logger.t(tag).d(message);
        }
    }

    public static void info(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 25, new Class[]{String.class}, Void.TYPE).isSupported) {
            Logger.i(message);
        }
    }

    public static void info(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 26, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Logger.t(tag).i(message);
        }
    }

    public static void error(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 27, new Class[]{String.class}, Void.TYPE).isSupported) {
            Logger.e(message);
        }
    }

    public static void error(String format, Object... args) {
        if (!PatchProxy.proxy(new Object[]{format, args}, null, changeQuickRedirect, true, 28, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            Logger.e(format, args);
        }
    }
}
