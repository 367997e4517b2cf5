/*
 * Hands out increasing decimal id strings from one counter shared by the whole process, starting
 * at "1".
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicLong;

public class IdGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile AtomicLong sequence = new AtomicLong(0);

    public static synchronized String nextId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7082, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // At Long.MAX_VALUE the counter wraps to 0 before incrementing, so the id after
        // "9223372036854775807" is "1" instead of a negative number.
        if (sequence.longValue() == Long.MAX_VALUE) {
            sequence.set(0);
        }
        return String.valueOf(sequence.incrementAndGet());
    }
}
