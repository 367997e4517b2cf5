/*
 * Ends the current order screen when an order is force-stopped, from any thread. requestForceStop
 * runs doForceStop directly on the main thread, or posts it there through a Handler so the caller
 * returns before the stop happens. doForceStop acts only on a context that is a BaseOrderActivity,
 * AmapNaviActivity or AMapRouterStopServerActivity and is not already finishing. It shares the
 * servicing order's OrderDetail through its forceStopFlag, so navigation voice, location idle
 * state and recording are torn down once per order. Any later calls only finish their own
 * activity. The single helper instance lives in SingletonHolder and is created on first access of
 * that class.
 */
package com.ixratia.ucar.activity.order.change;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixratia.core.common.location.LocationManager;
import com.ixratia.ucar.activity.navi.AMapRouterStopServerActivity;
import com.ixratia.ucar.activity.navi.AmapNaviActivity;
import com.ixratia.ucar.activity.order.status.BaseOrderActivity;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;

import unnamed.DriverRouteNavigator;
import unnamed.RecordManager;
import unnamed.ServicingOrderHolder;

/**
 * 订单强制结束辅助帮助类
 * <p>
 * 操作：
 * finish() BaseOrderActivity,AmapNaviActivity,AMapRouterStopServerActivity
 * DriverRouteNavigator.getInstance().onComplete() 关闭导航播报
 * RecordManager.getInstance().stopImmediately() 结束录音
 * LocationManager.getInstance().setIdle(false) 设置定位的状态
 * forceStopFlag，用于判断非正常结束情况
 */
public class OrderForceStopHelper {

    /**
     * Passed to every PatchProxy.proxy call in this class; when such a call reports isSupported,
     * the method returns early or returns the proxy result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private so that SingletonHolder.instance is the only instance.
     */
    private OrderForceStopHelper() {
    }

    public static OrderForceStopHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4754, new Class[0], OrderForceStopHelper.class);
        // SingletonHolder is initialized by the JVM the first time it is touched here, so the
        // instance is created lazily and exactly once.
        return proxy.isSupported ? (OrderForceStopHelper) proxy.result : SingletonHolder.instance;
    }

    public static class SingletonHolder {
        private static OrderForceStopHelper instance = new OrderForceStopHelper();
    }

    /**
     * 请求强制关闭当前页面
     *
     * @param activity  当前页面
     * @param forceStop 强制关闭的订单信息
     */
    public void requestForceStop(final Context activity, final OrderForceStop forceStop) {
        if (PatchProxy.proxy(new Object[]{activity, forceStop}, this, changeQuickRedirect, false, 4755, new Class[]{Context.class, OrderForceStop.class}, Void.TYPE).isSupported) {
            return;
        }
        // Comparing the main looper with the current thread's looper picks the direct call;
        // otherwise the Runnable below runs doForceStop later on the main thread with the same
        // arguments.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            doForceStop(activity, forceStop);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4757, new Class[0], Void.TYPE).isSupported) {
                        doForceStop(activity, forceStop);
                    }
                }
            });
        }
    }

    /**
     * Synchronized on the helper, so two stop requests never interleave their flag check and
     * teardown.
     */
    private synchronized void doForceStop(Context context, OrderForceStop forceStop) {
        if (PatchProxy.proxy(new Object[]{context, forceStop}, this, changeQuickRedirect, false, 4756, new Class[]{Context.class, OrderForceStop.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Activity activity = null;
            // Any other Context, such as an application context, leaves activity null, and the
            // method returns having done nothing.
            if (context instanceof BaseOrderActivity) {
                activity = (BaseOrderActivity) context;
            } else if (context instanceof AmapNaviActivity) {
                activity = (AmapNaviActivity) context;
            } else if (context instanceof AMapRouterStopServerActivity) {
                activity = (AMapRouterStopServerActivity) context;
            }

            // A finishing activity is skipped so a repeated request does not call finish or tear
            // down again.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // forceStopFlag on the shared order detail guards the teardown: the first request sets
            // it and runs the three steps, and later requests for the same order skip straight to
            // finish().
            final OrderDetail orderDetail = ServicingOrderHolder.getOrderDetail();
            if (!orderDetail.forceStopFlag) {
                orderDetail.forceStopFlag = true;
                //关闭语音播报
                DriverRouteNavigator.getInstance(activity).onComplete();

                // Passes false to setIdle as part of the teardown.
                LocationManager.getInstance().setIdle(false);

                //停止语音录制
                RecordManager.getInstance().stopImmediately();
            }

            //过滤的页面，关闭
            activity.finish();
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the caller gets no signal that the stop
            // failed.
            e.printStackTrace();
        }
    }

    /**
     * 强制关闭订单信息
     */
    public static class OrderForceStop implements Serializable {

        public String orderId;
        //语音播报
        public String voiceDesc;
        //推送提示
        public String pushTextDesc;

        /**
         * Stores the three values as given, nulls included.
         */
        public OrderForceStop(String orderId, String voiceDesc, String pushTextDesc) {
            this.orderId = orderId;
            this.voiceDesc = voiceDesc;
            this.pushTextDesc = pushTextDesc;
        }

    }
}
