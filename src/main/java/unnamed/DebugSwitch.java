package unnamed;

import android.util.Log;

import com.ixratia.core.application.ZCConfig;

/**
 * Debug switch and memory figures of this process, for the memory panel and the page logs.
 * Sizes are in bytes except {@link #getMax()}, which is in megabytes.
 */
public class DebugSwitch {

    /** Used memory above this share of the maximum counts as over the limit. */
    private static final double MEMORY_LIMIT_RATIO = 0.8;

    /** True in debug builds (ZCConfig.debug). */
    public static boolean isEnabled() {
        return ZCConfig.debug;
    }

    /** Bytes the heap has taken from the system. */
    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    /** Same as {@link #getTotalMemory()}. */
    public static long getAllocatedMemory() {
        return getTotalMemory();
    }

    /** Bytes free in the taken heap. */
    public static long getFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    /** Bytes in use: taken less free. */
    public static long getUsedMemory() {
        return getTotalMemory() - getFreeMemory();
    }

    /** Megabytes the heap may grow to. */
    public static long getMax() {
        return Runtime.getRuntime().maxMemory() / 1024 / 1024;
    }

    public static boolean isMemoryOverLimit() {
        return getUsedMemory() > Runtime.getRuntime().maxMemory() * MEMORY_LIMIT_RATIO;
    }

    /**
     * Reports the figures (megabytes, already formatted) of the memory panel to the log.
     */
    public static void showMemoryPanel(String used, String total, String max) {
        Log.d("DCarMemory", used + "mb/" + total + "mb, max:" + max + "mb");
    }
}
