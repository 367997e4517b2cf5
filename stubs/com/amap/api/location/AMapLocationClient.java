/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves (it reads
 * the device and the vendor's network locator). Fixes come from Android's LocationManager (which
 * the start and the tests set), turned from WGS-84 into GCJ-02; the address comes from the
 * stand-in's places (standin.map.MapData). Only the members the app calls.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.map.MapData;

/**
 * A location client over Android's LocationManager: startLocation asks the GPS provider (or the
 * network provider in Battery_Saving mode) for updates at the option's interval and passes each
 * fix to the listeners as an AMapLocation in GCJ-02; with needAddress the nearest known place
 * fills the address. Without the permission or the provider the listeners get one failed fix.
 */
public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastLocation;
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toAMap(location));
            if (option.isOnceLocation()) {
                stopLocation();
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
    };

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device's ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        String provider = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            if (manager == null || !manager.isProviderEnabled(provider)) {
                fail("定位服务没有开启");
                return;
            }
            manager.requestLocationUpdates(provider, option.getInterval(), 0f, androidListener, Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            fail("缺少定位权限");
        }
    }

    public void stopLocation() {
        started = false;
        if (manager != null) {
            manager.removeUpdates(androidListener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void fail(String info) {
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        failed.setErrorInfo(info);
        for (AMapLocationListener l : listeners) {
            l.onLocationChanged(failed);
        }
    }

    private void deliver(AMapLocation location) {
        lastLocation = location;
        for (AMapLocationListener l : listeners) {
            l.onLocationChanged(location);
        }
    }

    private AMapLocation toAMap(Location fix) {
        AMapLocation a = new AMapLocation(fix);
        if (option.isOffset()) {
            double[] gcj = MapData.wgsToGcj(fix.getLatitude(), fix.getLongitude());
            a.setLatitude(gcj[0]);
            a.setLongitude(gcj[1]);
        }
        a.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        Bundle extras = fix.getExtras();
        a.setSatellites(extras == null ? 0 : extras.getInt("satellites", 0));
        if (option.isNeedAddress()) {
            List<JSONObject> near = MapData.placesNear(a.getLatitude(), a.getLongitude(), Double.MAX_VALUE);
            if (!near.isEmpty()) {
                JSONObject p = near.get(0);
                a.setCountry("中国");
                a.setProvince(p.optString("province"));
                a.setCity(p.optString("city"));
                a.setCityCode(p.optString("cityCode"));
                a.setDistrict(p.optString("district"));
                a.setAdCode(p.optString("adCode"));
                a.setStreet(p.optString("street"));
                a.setStreetNum(p.optString("number"));
                a.setAddress(p.optString("address"));
                a.setPoiName(p.optString("name"));
            }
        }
        return a;
    }
}
