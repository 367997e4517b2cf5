/*
 * Stand-in for the AMap trace SDK (com.amap.api.trace), which uploads driven tracks to the
 * vendor server; no registry serves it. The client records its settings and the order it tracks;
 * it uploads nothing. Only the members the app calls.
 */
package com.amap.api.trace;

import android.content.Context;

import com.amap.api.trace.model.OrderInfo;
import com.amap.api.trace.model.VehicleInfo;

/** The track recorder singleton: started or not, with its order, vehicle and settings. */
public class AmapTraceClient {
    private static AmapTraceClient instance;

    private TraceConfig config = new TraceConfig();
    private OrderInfo orderInfo;
    private VehicleInfo vehicleInfo;
    private UploadListener listener;
    private boolean started;

    public static synchronized AmapTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new AmapTraceClient();
        }
        return instance;
    }

    public void setTraceConfig(TraceConfig config) {
        this.config = config;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void startTrace(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    /** Stops recording and drops the singleton. */
    public void destroy() {
        started = false;
        synchronized (AmapTraceClient.class) {
            instance = null;
        }
    }
}
