/*
 * Adds GPS handling and interact-channel callbacks to the monitor service. Binding registers a
 * location listener with LocationManager and initialises LocationUploader; onDestroy removes the
 * listener. Fixes failing LocationUtils.isInChina are dropped. Every Nth accepted fix, with N from
 * GpsConfig.getGpsMockInterval, checks whether mock locations are enabled; if so the listener
 * unregisters itself and stopUpload is called. Otherwise the fix is uploaded and saved with the
 * servicing order while on work, then passed to handleLocation. Interact send results trigger a
 * server config fetch with the value 3.
 */
package com.ixratia.core.service.interact;

import android.content.Intent;
import android.os.IBinder;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.service.DCarMonitorService;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.zuche.framework.netty.dto.MessageDTO;

import unnamed.FileLogger;
import unnamed.GpsConfig;
import unnamed.LocationTimeoutTask;
import unnamed.LocationUploader;
import unnamed.LocationUtils;
import unnamed.LogHelper;
import unnamed.PushServerConfigLoader;

/**
 * 监控和交互公共通道
 */

public abstract class DCarInteractService extends DCarMonitorService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * GPS接收计数器
     */
    private int locationCounter = 0;
    /**
     * gps地址监听器
     */

    private LocationTimeoutTask locationListener = new LocationTimeoutTask() {

        @Override
        public boolean isTimeoutEnabled() {
            // Timeout handling is turned off for this listener.
            return false;
        }

        @Override
        public void onTimeout() {
        }

        @Override
        public void onLocation(DLocation location) {
            if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 1505, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                if (!LocationUtils.isInChina(location)) {
                    FileLogger.debug("DCarUploadGps", "location is invalid, drop it");

                } else {
                    // Example: with an interval of 5 the check runs on the 5th, 10th and later
                    // multiples; an interval of 1 or less makes it run on every fix, since the
                    // counter is at least 1 here.
                    locationCounter++;
                    if (locationCounter >= GpsConfig.getGpsMockInterval()) {
                        locationCounter = 0;
                        if (LocationUtils.isMockLocationEnabled(DCarInteractService.this)) {
                            LogHelper.logDebugCode("", 33, "");
                            FileLogger.debug("DCarUploadGps", "mock location is on, auto logoff");

                            // Removing the listener stops later fixes; the return below also skips
                            // upload and handleLocation for this one.
                            LocationManager.getInstance().removeListener(locationListener);

                            stopUpload();

                            return;
                        }
                    }
                    // Upload and save happen only while on work, but handleLocation still runs for
                    // every accepted fix.
                    if (HostApplication.getInstance().getAppConfig().isOnWork()) {
                        String orderId = Order.get().getServicingOrderId();
                        OrderStatus orderStatus = Order.get().getServicingStatus();
                        LocationUploader.getInstance().upload(location);
                        LocationUploader.getInstance().saveLocation(location, orderId, orderStatus);
                    }

                    handleLocation(location);

                }
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1501, new Class[]{Intent.class}, IBinder.class);
        if (proxyResult.isSupported) {
            return (IBinder) proxyResult.result;
        }

        // The listener is added on each bind and removed again in onDestroy.
        LocationManager.getInstance().addListener(locationListener);
        LocationUploader.getInstance().initialize();
        return super.onBind(intent);
    }

    /**
     * 处理一次有效定位
     */
    public abstract void handleLocation(DLocation location);

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1502, new Class[0], Void.TYPE).isSupported) {
            LocationManager.getInstance().removeListener(locationListener);
            super.onDestroy();
        }
    }

    /**
     * Called from the listener when mock locations are found, after the listener has already been
     * removed.
     */
    public abstract void stopUpload();

    @Override
    public void dispatchInteractMessage(MessageDTO messageDTO) {
    }

    @Override
    public void onInteractSent(String message, int interactMethod) {
        if (!PatchProxy.proxy(new Object[]{message, new Integer(interactMethod)}, this, changeQuickRedirect, false, 1504, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onInteractSent(message, interactMethod);

            // Same pattern as the monitor channel, but with the value 3 instead of 2.
            PushServerConfigLoader.fetchServerConfig(3, message, interactMethod);
        }
    }

    @Override
    public void reportInteractEvent(String event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1503, new Class[]{String.class}, Void.TYPE).isSupported) {
            if ("interact_netty_close".equals(event)) {

            } else if ("interact_netty_exception".equals(event)) {


            }

        }

    }
}
