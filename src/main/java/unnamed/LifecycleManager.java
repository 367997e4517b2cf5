package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Tells a camera preview when to refocus: between onStart and onStop its listener hears onReady
 * once a second has passed and then every two seconds.
 */
public class LifecycleManager {

    private static final long FIRST_DELAY_MILLIS = 1000;
    private static final long INTERVAL_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LifecycleListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onReady();
            }
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public static LifecycleManager create() {
        return new LifecycleManager();
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    public void onStart() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, FIRST_DELAY_MILLIS);
    }

    public void onStop() {
        handler.removeCallbacks(tick);
    }

    public interface LifecycleListener {
        void onReady();
    }
}
