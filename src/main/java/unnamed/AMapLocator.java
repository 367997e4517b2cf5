/*
 * Wraps an AMap location client so one object can start and stop periodic high-accuracy fixes,
 * pass each successful fix to one LocationCallback, and relay raw NMEA sentences from the system
 * LocationManager to the same callback. All option setters change one shared option object and
 * push it back to the client. Successful GPS-type fixes are kept so getBearingAt can check a point
 * against the latest GPS position. NMEA listening is added and removed separately from starting
 * and stopping location.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;

import java.lang.reflect.Method;

public final class AMapLocator implements AMapLocationListener {

    /**
     * Stays null if construction throws, so each method that uses the client checks it first and
     * does nothing in that case.
     */
    private AMapLocationClient locationClient;
    private LocationCallback callback;
    private LocationManager locationManager;
    /**
     * One option instance is reused by every setter, and a change only takes effect once it is
     * passed to setLocationOption again.
     */
    private AMapLocationClientOption clientOption;
    /**
     * Holds only successful GPS-type fixes, unlike getLastLocation, which asks the client for its
     * own last-known location.
     */
    private AMapLocation lastLocation = null;
    /**
     * Declared as Object because it holds an OnNmeaMessageListener on API 24 and up and a
     * GpsStatus.NmeaListener below that; the add and remove methods cast using the same SDK check,
     * so the cast matches what was built here.
     */
    private Object nmeaListener;

    public AMapLocator(Context context) {
        try {
            // Creation errors are caught and only printed, so the constructor still returns with a
            // null client.
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        clientOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         */
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /**
         * 是否返回地址
         */
        clientOption.setNeedAddress(false);
        clientOption.setOffset(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            nmeaListener = new OnNmeaMessageListener() {
                @Override
                public final void onNmeaMessage(String s, long l) {
                    // The callback is read when each message arrives, so a callback set after
                    // registration still receives messages, and while it is null they are dropped.
                    if (callback != null) {
                        callback.onLocationStatus(l, s);
                    }
                }
            };
        } else {
            nmeaListener = new GpsStatus.NmeaListener() {
                @Override
                public final void onNmeaReceived(long timestamp, String nmea) {
                    if (callback != null) {
                        callback.onLocationStatus(timestamp, nmea);
                    }
                }
            };
        }
    }

    public final void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public final AMapLocation getLastLocation() {
        return null != locationClient ? locationClient.getLastKnownLocation() : null;
    }

    public final void startLocation() {
        // AMap intervals are in milliseconds, so this asks for one fix per second.
        startLocationWithInterval(1000);
    }

    @TargetApi(24)
    public final void startLocationWithInterval(long cycleTime) {
        if (locationClient != null) {
            clientOption.setInterval(cycleTime);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    public final void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    public final void addNmeaListener() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (null != locationManager) {
                    // Messages are posted to the main looper, so onLocationStatus runs on the main
                    // thread.
                    locationManager.addNmeaListener((OnNmeaMessageListener) nmeaListener, new Handler(Looper.getMainLooper()));
                }
            } else {
                // 旧版本通过反射注册 GpsStatus.NmeaListener
                Method method = locationManager.getClass().getDeclaredMethod("addNmeaListener", GpsStatus.NmeaListener.class);
                method.invoke(locationManager, (GpsStatus.NmeaListener)nmeaListener);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void removeNmeaListener() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (null != locationManager) {
                    locationManager.removeNmeaListener((OnNmeaMessageListener) nmeaListener);
                }
            } else {
                // 旧版本通过反射移除 GpsStatus.NmeaListener
                Method method = locationManager.getClass().getDeclaredMethod("removeNmeaListener", GpsStatus.NmeaListener.class);
                method.invoke(locationManager, (GpsStatus.NmeaListener)nmeaListener);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void setLocationCacheEnabled(boolean enabled) {
        if (locationClient != null) {
            clientOption.setLocationCacheEnable(enabled);
            locationClient.setLocationOption(clientOption);
        }
    }

    public final void destroy() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
        }
    }

    /**
     * 若给定点距最近一次GPS定位不足50米，返回该定位的方向角，否则返回标记值0.1111f
     */
    public final float getBearingAt(double inewLatitude, double inewLongitude) {
        // Before any GPS fix has arrived, the marker value is returned, so callers must read
        // 0.1111f as "no bearing" rather than as an angle.
        if (lastLocation == null) {
            return 0.1111f;
        }
        NaviLatLng oldPoint = new NaviLatLng(inewLatitude, inewLongitude);
        NaviLatLng newpoint = new NaviLatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        float dis = MapUtils.distanceBetween(oldPoint, newpoint);
        // Example: a point 30 from the last GPS fix returns that fix's bearing, while a point 80
        // away returns 0.1111f.
        if (dis < 50) {
            float bearing = lastLocation.getBearing();
            return bearing;
        }
        return 0.1111f;
    }

    @Override
    public final void onLocationChanged(AMapLocation location) {
        if (null == location) {
            return;
        }
        // Error code 0 means success; any other code is only logged, and neither the callback nor
        // the stored fix changes.
        if (location.getErrorCode() == 0) {
            // The altitude is recorded for every successful fix, whether it came from GPS or not.
            NaviLocationHolder.setLastValue(location.getAltitude());

            // 定位成功回调信息，设置相关消息
            new StringBuilder("-->InternalLocation onLocationChanged ").append(location.toString());
            if (location.getLocationType() == AMapLocation.LOCATION_TYPE_GPS) {
                // 只保存GPS位置
                lastLocation = location;
            }
            // The callback also gets non-GPS fixes, even though only GPS fixes are stored for
            // getBearingAt.
            if (callback != null) {
                callback.onLocationChanged(location);
            }
        } else {
            // 定位失败
            Log.e("AmapErr", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
        }
    }
}
