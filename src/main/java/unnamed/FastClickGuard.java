/*
 * Debounces clicks with one static timestamp shared by every caller; isFastClick reports whether a
 * call comes too soon after the last accepted one.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class FastClickGuard {
    private static long lastClickTime = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    // Returns true when called again less than 800 ms after the last accepted click.
    public static boolean isFastClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1726, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of 800 ms or more, or of zero or less, is accepted and recorded, so the first call
        // is always accepted. Example: with a click accepted at 1000, a call at 1500 returns true
        // and records nothing, so a call at 1850 is measured from 1000 and accepted.
        if (0L >= timeD || timeD >= 800L) {
            lastClickTime = time;
            return false;
        }
        return true;
    }
}
