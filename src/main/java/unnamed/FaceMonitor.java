package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * Guards the liveness screen against a faked location: while a mock-location app is allowed, no
 * frame is judged and the screen asks the driver to turn it off. The setting is read again at
 * most once every {@link #CHECK_INTERVAL_MS}, since frames arrive many times a second.
 */
public class FaceMonitor {

    static final long CHECK_INTERVAL_MS = 1000L;

    private Context context;
    private boolean mockEnabled;
    private long lastCheck = -CHECK_INTERVAL_MS;

    public FaceMonitor(Context context) {
        this.context = context;
    }

    /** True when frames may be judged: no mock location is allowed (false once released). */
    public boolean canDetect() {
        if (context == null) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastCheck >= CHECK_INTERVAL_MS) {
            lastCheck = now;
            mockEnabled = LocationUtils.isMockLocationEnabled(context);
        }
        return !mockEnabled;
    }

    /** Drops the screen; afterwards nothing is judged. */
    public void release() {
        context = null;
    }
}
