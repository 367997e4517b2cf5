package unnamed;

import com.amap.api.location.AMapLocation;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.common.location.DLocation;

/**
 * Locator on the AMap location client (through LocationHelper), used with the AMap map when GPS
 * mode is off. Keeps the last good fix as a DLocation.
 */
public class CellLocationProvider implements LocationTracker, LocationCallback {
    private final int interval;
    private LocationHelper helper;
    private DLocation location;

    public CellLocationProvider(int interval) {
        this.interval = interval;
    }

    @Override
    public void start() {
        if (helper == null) {
            helper = new LocationHelper(HostApplication.getInstance());
            helper.setLocationListener(this);
        }
        helper.setInterval(interval);
    }

    @Override
    public void restart() {
        stop();
        start();
    }

    @Override
    public void stop() {
        if (helper != null) {
            helper.stopLocating();
        }
    }

    @Override
    public DLocation getLocation() {
        return location;
    }

    @Override
    public float getAccuracy() {
        return location == null ? 0f : location.getAccuracy();
    }

    /** The AMap location type of the last fix (1 GPS, 5 Wi-Fi, 6 cell), 0 without one. */
    @Override
    public int getLocationType() {
        return location == null ? 0 : location.getLocationType();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        location = LocationUtils.fromAMapLocation(aMapLocation);
    }

    @Override
    public void onLocationStatus(long code, String message) {
    }
}
