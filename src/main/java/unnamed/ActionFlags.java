/*
 * Keeps one process-wide set of five boolean flags, indexed 0 to 4, that callers raise with
 * setFlag, lower with clearFlag and test together with isAnyFlagSet. The single instance comes
 * from getInstance. All three flag methods synchronize on that instance, so a set or clear made by
 * one thread is seen by the next isAnyFlagSet on another.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * Action Flag
 *
 */
public class ActionFlags {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final byte[] LOCK = new byte[0];
    private static ActionFlags instance = null;
    private boolean flag0 = false;
    private boolean flag1 = false;
    private boolean flag2 = false;
    private boolean flag3 = false;
    private boolean flag4 = false;

    private ActionFlags() {
    }

    /**
     * Takes LOCK on every call, not only the first, so concurrent first callers still create a
     * single instance. When PatchProxy reports the call supported, its result is returned instead.
     */
    public static final ActionFlags getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1298, new Class[0], ActionFlags.class);
        if (result.isSupported) {
            return (ActionFlags) result.result;
        }
        synchronized (LOCK) {
            if (null == instance) {
                instance = new ActionFlags();
            }
            return instance;
        }
    }

    /**
     * Indexes outside 0 to 4 match no case and change nothing; setting a flag that is already set
     * has no further effect.
     */
    public synchronized void setFlag(int flag) {
        switch (flag) {
            case 0:
                flag0 = true;
                break;
            case 1:
                flag1 = true;
                break;
            case 2:
                flag2 = true;
                break;
            case 3:
                flag3 = true;
                break;
            case 4:
                flag4 = true;
                break;
        }
    }

    public synchronized void clearFlag(int flag) {
        switch (flag) {
            case 0:
                flag0 = false;
                break;
            case 1:
                flag1 = false;
                break;
            case 2:
                flag2 = false;
                break;
            case 3:
                flag3 = false;
                break;
            case 4:
                flag4 = false;
                break;
        }
    }

    public synchronized boolean isAnyFlagSet() {
        if (flag0 || flag1 || flag2 || flag3 || flag4) {
            return true;
        }
        return false;
    }


}
