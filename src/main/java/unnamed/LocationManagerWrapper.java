/*
 * Wraps one LocationTracker, picked and created the first time any instance method needs it, using
 * the interval given at construction. Each accessor and each of start, restart and stop creates
 * the tracker when it is still null, so calling stop before start still builds one. Once built,
 * the tracker is kept for the wrapper's lifetime. Later changes to the GPS-mode or map-type
 * preferences therefore do not affect an existing wrapper.
 */
package unnamed;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.GpsMode;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * Description :  定位管理包裹类<br>
 */
@SuppressWarnings("unused")
public class LocationManagerWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 定位管理提供者
    private LocationTracker provider;
    /**
     * Passed unchanged to whichever tracker createProvider builds.
     */
    private int interval;

    /**
     * 获取GpsMode
     *
     * @return GpsMode
     */
    public static GpsMode getGpsMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 944, new Class[0], GpsMode.class);
        if (result.isSupported) {
            return (GpsMode) result.result;
        }
        try {
            // The mode comes from the preference "gpsMode2.0", defaulting to 0 and converted by
            // GpsMode.fromValue.
            GpsMode gpsMode = GpsMode.fromValue(PrefsUtil.getInt("gpsMode2.0", 0));
            // A device with no "gps" provider always reports none, whatever the preference says.
            if (!DeviceUtils.hasLocationProvider("gps")) {
                gpsMode = GpsMode.none;
            }
            return gpsMode;
        } catch (Exception e) {
            e.printStackTrace();
            return GpsMode.none;
        }
    }

    /**
     * 获取状态
     *
     * @return 状态
     */
    int getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 945, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // Lazy creation, so this getter works even before start has been called.
            if (provider == null) {
                provider = createProvider();
            }
            return provider.getLocationType();
        }
    }

    /**
     * 获取速度
     *
     * @return 速度
     */
    float getSpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 946, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        } else {
            if (provider == null) {
                provider = createProvider();
            }
            return provider.getAccuracy();
        }
    }

    LocationManagerWrapper(int interval) {
        this.interval = interval;
    }

    /**
     * 创建定位
     *
     * @return Provider
     */
    private LocationTracker createProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 950, new Class[0], LocationTracker.class);
        if (result.isSupported) {
            return (LocationTracker) result.result;
        }
        // Selection order: GPS mode gives GpsLocationProvider, otherwise the map preference
        // decides. For example, mode none with isbdmap unset gives CellLocationProvider, because
        // isLastBdMap defaults to false.
        if (getGpsMode() == GpsMode.gps) {
            return new GpsLocationProvider(interval);
        } else {
            if (MapTypeConfig.getInstance().isLastBdMap()) {
                return new WifiLocationProvider(interval);
            } else {
                return new CellLocationProvider(interval);
            }
        }
    }

    /**
     * 启动定位
     */
    void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (provider == null) {
            provider = createProvider();
        }
        provider.start();
        FileLogger.e("DCarLocationManager", "LocationManagerWrap start");
    }

    /**
     * 重启定位
     */
    void restart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (provider == null) {
            provider = createProvider();
        }
        provider.restart();
        FileLogger.e("DCarLocationManager", "LocationManagerWrap restart");
    }

    /**
     * 停止定位
     */
    void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (provider == null) {
            provider = createProvider();
        }
        provider.stop();
        FileLogger.e("DCarLocationManager", "LocationManagerWrap stop");
    }

    /**
     * 获取DLocation
     *
     * @return last location
     */
    DLocation getLastLocation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 951, new Class[0], DLocation.class);
        if (result.isSupported) {
            return (DLocation) result.result;
        }
        if (provider == null) {
            provider = createProvider();
        }
        // Returns whatever the tracker currently holds; no caching or conversion happens here.
        DLocation lastLocation = provider.getLocation();
        return lastLocation;
    }
}
