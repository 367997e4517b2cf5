/*
 * Keeps one shared set of location listeners and polls a LocationSwitcher provider for them.
 * addListener first asks for coarse and fine location permission. Once granted, it either answers
 * a listener at once from the cached location or adds it to the list and starts polling. Each poll
 * posts message 0 to the handler, which calls dispatchLocation and posts again after interval
 * until the list is empty. The listener list recomputes interval on every add or remove, and
 * setIdle pushes a newly computed interval to the provider.
 */
package com.ixratia.core.common.location;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.utils.entry.SettingEntry;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.PermissionRequester;
import unnamed.PermissionGrantListener;
import unnamed.ResourceIds;
import unnamed.LogHelper;
import unnamed.LocationTimeoutTask;
import unnamed.LocationSwitcher;
import unnamed.LocationUtils;
import unnamed.FileLogger;

public class LocationManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LocationManager instance;
    public static double latitude;
    public static double longitude;
    public static String cityCode;
    private final static String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * True from start until stop, so addListener starts the provider and polling only once.
     */
    private boolean mRunning;

    /**
     * Delay in milliseconds between polls, set only by updateInterval.
     */
    private int interval;

    /**
     * Counts consecutive polls whose location fails LocationUtils.isInChina. A passing poll or a
     * provider restart sets it back to 0.
     */
    private int errorCount = 0;

    /**
     * When true, updateInterval picks the GPS interval even if no listener has timeouts enabled.
     */
    private boolean idle;

    private LocationSwitcher provider = new LocationSwitcher();

    // Polls the provider every interval while listeners remain
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (dispatchLocation()) {
                        // The message is posted again only while dispatchLocation reports
                        // listeners left, so polling ends by itself once the list empties.
                        mHandler.sendEmptyMessageDelayed(0, interval);
                    }
                    break;
            }
        }
    };

    private LocationArrayList listeners = new LocationArrayList();

    private LocationManager() {
        LogHelper.logDebugCode("", 19, "");
    }

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public static void setLatitude(double latitude) {
        LocationManager.latitude = latitude;
    }

    public static void setLongitude(double longitude) {
        LocationManager.longitude = longitude;
    }

    public static void setCityCode(String cityCode) {
        LocationManager.cityCode = cityCode;
    }

    public int getProviderStatus() {
        return provider.getStatus();
    }

    public float getAccuracy() {
        return provider.getSpeed();
    }

    private void start() {
        mRunning = true;
        // updateInterval's boolean tells selectLocator whether the GPS interval or the idle
        // interval was chosen.
        provider.selectLocator(updateInterval());
        // The first poll runs at once rather than after interval.
        mHandler.sendEmptyMessage(0);
        FileLogger.error("DCarLocationManager","LocationManager start");
    }

    private void resetInterval() {
        provider.reset(updateInterval());
        FileLogger.error("DCarLocationManager","LocationManager resetInterval");
    }

    private void restart() {
        provider.restart();
        FileLogger.error("DCarLocationManager","LocationManager restart");
    }

    private void stop() {
        provider.stop();
        // Drops any pending poll message so no dispatch runs after stop.
        mHandler.removeCallbacksAndMessages(null);
        FileLogger.error("DCarLocationManager","LocationManager stop");
        mRunning = false;
    }

    public synchronized void addListener(final LocationTimeoutTask listener) {
        (new PermissionRequester()).requestPermissions(HostApplication.getInstance(), permissions,
                new PermissionGrantListener() {
                    @Override
                    public void onGranted(boolean granted) {
                        if (granted) {
                            if (listeners == null) {
                                listeners = new LocationArrayList();
                            }
                            // initialize runs before the cached check, so a listener answered from
                            // the cache is also initialized. A listener already in the list is
                            // ignored.
                            if (listener != null && !listeners.contains(listener)) {
                                listener.initialize();
                                // A usable cached location answers the listener at once
                                if(listener.isTimeoutEnabled()) {
                                    DLocation location = provider.getLastLocation();
                                    if(LocationUtils.isInChina(location)) {
                                        listener.onLocation(location);
                                        // Returning here leaves the listener out of the list, so
                                        // it is never polled and polling is not started for it.
                                        return;
                                    }
                                }
                                listeners.add(listener);
                                if (!mRunning) {
                                    start();
                                }
                            }
                        } else {
                            // A denied permission is reported as a timeout, and the listener is
                            // not registered.
                            listener.onTimeout();
                        }
                    }
                }
        );

    }

    public synchronized void removeListener(LocationTimeoutTask listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public synchronized void setIdle(boolean idle) {
        this.idle=idle;
        // resetInterval recomputes interval and passes the result to the provider, unlike plain
        // list changes, which only update the field.
        resetInterval();
    }

    /**
     * Returns true and uses the GPS interval if idle is set or any listener has timeouts enabled;
     * otherwise it uses the idle interval. For example, with listeners [a without timeout, b with
     * timeout], the loop stops at b and the GPS interval is chosen.
     */
    private boolean updateInterval() {
        boolean needMore=false;
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) != null && listeners.get(i).isTimeoutEnabled()) {
                needMore = true;
                break;
            }
        }
        if (needMore || idle) {
            interval = SettingEntry.getGPSInterval();
            return true;
        } else {
            interval = SettingEntry.getGPSIdleInterval();
            return false;
        }
    }

    /**
     * Returns false, after stopping the provider, when no listeners remain; otherwise it returns
     * true so the handler keeps polling.
     */
    private synchronized boolean dispatchLocation() {
        if (listeners != null && !listeners.isEmpty()) {
            DLocation location = provider.getLastLocation();
            if(!LocationUtils.isInChina(location)){
                // Iterating from the end lets entries be removed by index without skipping the
                // next one.
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    LocationTimeoutTask listener = listeners.get(i);
                    if (listener == null) {
                        listeners.remove(i);
                    } else if (listener.isTimeoutEnabled()) {
                        if (listener.isTimedOut()) {
                            listeners.remove(i);
                            // The toast is shown only for cancelable listeners; every timed-out
                            // listener is removed and told of the timeout.
                            if(listener.isCancelable()) {
                                Toast.makeText(HostApplication.getInstance(), ResourceIds.string.location_response_error, Toast.LENGTH_SHORT).show();
                            }
                            listener.onTimeout();
                        }
                    } else {
                        // Listeners without timeouts stay registered and get onTimeout on every
                        // failed poll.
                        listener.onTimeout();
                    }

                }
                // Too many failed polls in a row restart the provider
                errorCount++;
                // With a configured maximum of 3, three failed polls in a row restart the provider
                // and zero the count; one good poll in between resets it.
                if (errorCount>=SettingEntry.getAmapGpsLocationMaxError()) {
                    errorCount=0;
                    restart();
                }
            }else {
                errorCount=0;
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    LocationTimeoutTask listener = listeners.get(i);
                    if (listener == null) {
                        listeners.remove(i);
                    } else {
                        listener.onLocation(location);
                        // Listeners with timeouts are one-shot and are removed after their first
                        // location. The others keep receiving every passing poll.
                        if (listener.isTimeoutEnabled()) {
                            listeners.remove(i);
                        }
                    }
                }
            }
        }
        if(listeners==null||listeners.isEmpty()){
            stop();
            return false;
        }
        return true;
    }

    public synchronized int getInterval() {
        return interval;
    }

    /**
     * Each add and remove override calls updateInterval after the change, so interval always
     * reflects the current membership. Only the field is updated; the provider is not reset here.
     */
    public class LocationArrayList extends ArrayList<LocationTimeoutTask> {

        private static final long serialVersionUID = -4441953111107111953L;

        private LocationArrayList() {}

        @Override
        public boolean add(LocationTimeoutTask object) {
            boolean result = super.add(object);
            updateInterval();
            return result;
        }

        @Override
        public void add(int index, LocationTimeoutTask object) {
            super.add(index, object);
            updateInterval();
        }

        @Override
        public boolean addAll(Collection<? extends LocationTimeoutTask> collection) {
            boolean result = super.addAll(collection);
            updateInterval();
            return result;
        }

        @Override
        public boolean addAll(int index, Collection<? extends LocationTimeoutTask> collection) {
            boolean result = super.addAll(index, collection);
            updateInterval();
            return result;
        }

        @Override
        public boolean remove(Object object) {
            boolean result = super.remove(object);
            updateInterval();
            return result;
        }

        @Override
        public LocationTimeoutTask remove(int index) {
            LocationTimeoutTask result = super.remove(index);
            updateInterval();
            return result;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            boolean result = super.removeAll(collection);
            updateInterval();
            return result;
        }

        @Override
        public void removeRange(int start, int end) {
            super.removeRange(start, end);
            updateInterval();
        }
    }
}
