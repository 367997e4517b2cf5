package unnamed;

import com.gyf.cactus.entity.CactusConfig;

/**
 * The keep-alive config of this process: the one last saved (CactusStorage's saveConfig), which
 * getConfig reads before the stored copy.
 */
public final class CactusConfigHolder {
    private static volatile CactusConfig config;

    private CactusConfigHolder() {
    }

    public static void setConfig(CactusConfig cactusConfig) {
        config = cactusConfig;
    }

    /** The config saved in this process, or null before the first save. */
    public static CactusConfig getCachedConfig() {
        return config;
    }
}
