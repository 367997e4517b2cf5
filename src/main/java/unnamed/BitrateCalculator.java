/*
 * Turns a frame size and a quality level into an integer bitrate. The longer side times 1024 is
 * divided by a per-level factor, so higher levels give lower bitrates. The three static
 * collections hold the same five factors: keyed by level, keyed by factor, and in level order.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitrateCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each level from 0 to 4 to its divisor; of the three collections, getBitrate reads only
     * this one.
     */
    public static final Map<Integer, Double> QUALITY_MAP = new HashMap();
    public static final Map<Double, Integer> MULITI_MAP = new HashMap();
    public static final List<Double> MULITI_LIST = new ArrayList();

    static {
        QUALITY_MAP.put(0, Double.valueOf(1.91d));
        QUALITY_MAP.put(1, Double.valueOf(0.76d));
        QUALITY_MAP.put(2, Double.valueOf(0.46d));
        QUALITY_MAP.put(3, Double.valueOf(0.28d));
        QUALITY_MAP.put(4, Double.valueOf(0.18d));
        MULITI_MAP.put(Double.valueOf(1.91d), 0);
        MULITI_MAP.put(Double.valueOf(0.76d), 1);
        MULITI_MAP.put(Double.valueOf(0.46d), 2);
        MULITI_MAP.put(Double.valueOf(0.28d), 3);
        MULITI_MAP.put(Double.valueOf(0.18d), 4);
        MULITI_LIST.add(Double.valueOf(1.91d));
        MULITI_LIST.add(Double.valueOf(0.76d));
        MULITI_LIST.add(Double.valueOf(0.46d));
        MULITI_LIST.add(Double.valueOf(0.28d));
        MULITI_LIST.add(Double.valueOf(0.18d));
    }

    /**
     * Levels outside 0 to 4 fall back to the level 2 factor. Example: 1280 x 720 at level 1 gives
     * 1280 * 1024 / 0.76 = 1724631 after truncation.
     */
    public static int getBitrate(int width, int height, int level) {
        double bitrate;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(level)}, null, changeQuickRedirect, true, 2675, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Double d = QUALITY_MAP.get(Integer.valueOf(level));
        if (d != null) {
            bitrate = d.doubleValue();
        } else {
            bitrate = 0.46d;
        }
        if (width > height) {
            // width * 1024 is int arithmetic, so sides up to 2,097,151 stay in range. A square
            // frame takes the height branch and gets the same result.
            return (int) ((width * 1024) / bitrate);
        }
        return (int) ((height * 1024) / bitrate);
    }
}
