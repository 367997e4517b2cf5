/*
 * A thin handle that lets callers set a callback, start, stop and destroy a location tracker
 * through a single object.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;

/**
 * Owns one AMapLocator built from the context. Each method forwards to the tracker method it
 * calls, and that method's name may differ from its own.
 */
public final class LocationHelper {
    private AMapLocator locator;

    public LocationHelper(Context context) {
        this.locator = new AMapLocator(context);
    }

    public final void setLocationListener(LocationCallback locationCallback) {
        this.locator.setCallback(locationCallback);
    }

    public final void startLocating() {
        this.locator.startLocation();
    }

    public final void setInterval(long interval) {
        this.locator.startLocationWithInterval(interval);
    }

    public final void stopLocating() {
        this.locator.stopLocation();
    }

    public final void setOnceLocation(boolean enabled) {
        this.locator.setLocationCacheEnabled(enabled);
    }

    public final void destroy() {
        this.locator.destroy();
    }

    /**
     * Returns the value of getBearingAt for the given coordinate.
     */
    public final float calculateDistance(double latitude, double longitude) {
        return this.locator.getBearingAt(latitude, longitude);
    }

    /**
     * NaviLocationHolder.locateOnce null-checks this result and uses it only when both coordinates
     * are positive.
     */
    public final AMapLocation getLastLocation() {
        return this.locator.getLastLocation();
    }

    public final void pauseLocating() {
        this.locator.addNmeaListener();
    }

    public final void resumeLocating() {
        this.locator.removeNmeaListener();
    }
}
