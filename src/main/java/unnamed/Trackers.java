/*
 * Holds one process-wide instance that owns the battery-charging, battery-not-low, network-state
 * and storage-not-low trackers. All four are created together on the first call to getInstance.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.RestrictTo;

import androidx.work.impl.constraints.trackers.NetworkStateTracker;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Trackers {
    private static Trackers sInstance;
    
    private BatteryChargingTracker batteryChargingTracker;
    private BatteryNotLowTracker batteryNotLowTracker;
    private NetworkStateTracker networkStateTracker;
    private StorageNotLowTracker storageNotLowTracker;
    
    /**
     * Synchronized so that two threads making the first call at once create a single instance; the
     * context of any later call is ignored.
     */
    public synchronized static Trackers getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Trackers(context);
        }
        return sInstance;
    }
    
    private Trackers(Context context) {
        // The trackers live as long as the singleton, so they get the application context and not
        // the caller's Activity or Service.
        context = context.getApplicationContext();
        batteryChargingTracker = new BatteryChargingTracker(context);
        batteryNotLowTracker = new BatteryNotLowTracker(context);
        networkStateTracker = new NetworkStateTracker(context);
        storageNotLowTracker = new StorageNotLowTracker(context);
    }
    
    public BatteryChargingTracker getBatteryChargingTracker() {
        return batteryChargingTracker;
    }
    
    public BatteryNotLowTracker getBatteryNotLowTracker() {
        return batteryNotLowTracker;
    }
    
    public NetworkStateTracker getNetworkStateTracker() {
        return networkStateTracker;
    }
    
    public StorageNotLowTracker getStorageNotLowTracker() {
        return storageNotLowTracker;
    }
}
