package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.common.location.DLocation;

/**
 * Locator on the phone's own GPS: asks Android's LocationManager for a fix every interval
 * milliseconds and keeps the last one as a DLocation (GCJ-02 and BD-09, see LocationUtils).
 * Without the permission or the provider it simply has no location.
 */
public class GpsLocationProvider implements LocationTracker, LocationListener {
    private final int interval;
    private final String providerName;
    private DLocation location;
    private int satellites;

    public GpsLocationProvider(int interval) {
        this(interval, android.location.LocationManager.GPS_PROVIDER);
    }

    protected GpsLocationProvider(int interval, String providerName) {
        this.interval = interval;
        this.providerName = providerName;
    }

    private android.location.LocationManager manager() {
        return (android.location.LocationManager) HostApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void start() {
        try {
            android.location.LocationManager manager = manager();
            manager.requestLocationUpdates(providerName, interval, 0f, this, Looper.getMainLooper());
            Location last = manager.getLastKnownLocation(providerName);
            if (last != null && location == null) {
                onLocationChanged(last);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            LogHelper.logWarn("GpsLocationProvider", providerName + " unavailable: " + e.getMessage());
        }
    }

    @Override
    public void restart() {
        stop();
        start();
    }

    @Override
    public void stop() {
        manager().removeUpdates(this);
    }

    @Override
    public DLocation getLocation() {
        return location;
    }

    /** Accuracy of the last fix in metres, 0 without one. */
    @Override
    public float getAccuracy() {
        return location == null ? 0f : location.getAccuracy();
    }

    /** Satellites used by the last fix (its "satellites" extra), 0 when unknown. */
    @Override
    public int getLocationType() {
        return satellites;
    }

    @Override
    public void onLocationChanged(Location fix) {
        DLocation converted = LocationUtils.fromAndroidLocation(fix);
        if (converted != null) {
            location = converted;
            Bundle extras = fix.getExtras();
            satellites = extras == null ? 0 : extras.getInt("satellites", 0);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
