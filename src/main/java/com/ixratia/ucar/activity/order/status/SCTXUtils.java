/*
 * Bridges the servicing order to AMap's trace client and to DriverRouteNavigator, as a lazily
 * built singleton. startTrace2 registers the driver's vehicle and attaches uploadListener. Each
 * upload result then feeds back here: a success re-syncs order state, and every result re-syncs
 * the trace interval with LocationManager. Order state is pushed to the client only when id or
 * status differ from the last snapshot, using the shared fields currentOrderInfo, lastOrderInfo
 * and traceInterval. The navigator methods, fetchOrderDetailAndSync, changeSctxStatus, setMap and
 * the location and pause forwarders, all return early unless SettingEntry.getIsUseSCTX() is true.
 */
package com.ixratia.ucar.activity.order.status;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.trace.AmapTraceClient;
import com.amap.api.trace.TraceConfig;
import com.amap.api.trace.UploadListener;
import com.amap.api.trace.model.OrderInfo;
import com.amap.api.trace.model.UploadErrorInfo;
import com.amap.api.trace.model.VehicleInfo;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.DriverOrderDetail;
import unnamed.DriverRouteNavigator;
import unnamed.FileLogger;
import unnamed.LogHelper;
import unnamed.ServicingOrderHolder;

/**
 * 高德AmapTrace行程上报
 */
public class SCTXUtils {
    /**
     * A zero-length array used only as the monitor for getInstance.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Created on the first getInstance call. The no-argument Handler field binds to that thread's
     * Looper, so that first call must come from a thread that has one.
     */
    private static SCTXUtils instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前Order状态
     */
    OrderInfo currentOrderInfo;
    /**
     * 上次Order状态
     */
    OrderInfo lastOrderInfo;
    /**
     * 处理消息的Handler
     */
    Handler messageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4891, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Message codes: 0 is location failure, 2 is vehicle upload failure, 4 is order upload
            // failure; all three only write a debug log line.
            switch (message.what) {
                case 0:
                    FileLogger.debug("SCTXUtils", "定位失败------->MSG_LOCATION_FAIL");
                    return;
                case 2:
                    FileLogger.debug("SCTXUtils", "上传车辆信息失败------->MSG_UPLOAD_VEHICLE_FAIL");
                    return;
                case 4:
                    FileLogger.debug("SCTXUtils", "上传订单信息失败------->MSG_UPLOAD_ORDER_FAIL");
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Last interval applied or observed, starting at 3000; updateTraceInterval compares against it
     * to skip redundant TraceConfig pushes.
     */
    int traceInterval = 3000;
    /**
     * Attached to the trace client in startTrace2; its callbacks are the only callers of
     * syncOrderIfServicing and updateTraceInterval in this class.
     */
    UploadListener uploadListener = new UploadListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLocationFail(int code, String locationFailInfo, String locationFailDetailInfo) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), locationFailInfo, locationFailDetailInfo}, this, changeQuickRedirect, false, 4892, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            FileLogger.debug("SCTXUtils", "定位失败------->" + locationFailDetailInfo);
            LogHelper.logDebugCode("", 66, "定位失败------->code: " + code + " info:" + locationFailInfo + "errorDetail:" + locationFailDetailInfo);
        }

        @Override
        public void onUploadFinished(int code, int result, String info, UploadErrorInfo uploadErrorInfo) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), Integer.valueOf(result), info, uploadErrorInfo}, this, changeQuickRedirect, false, 4893, new Class[]{Integer.TYPE, Integer.TYPE, String.class, UploadErrorInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("上传数据：").append(info).append("\r\n");
                // A nonzero code means failure; result 2 maps to message 4 (order) and result 1 to
                // message 2 (vehicle). uploadErrorInfo is dereferenced here, and any exception,
                // including a null one, falls to the catch below.
                if (code != 0) {
                    stringBuffer.append("上传失败！！").append("\r\n");
                    stringBuffer.append("错误信息:");
                    stringBuffer.append(uploadErrorInfo.toJson().toString());
                    if (result == 2) {
                        SCTXUtils.this.messageHandler.sendEmptyMessage(4);
                    }
                    if (result == 1) {
                        SCTXUtils.this.messageHandler.sendEmptyMessage(2);
                    }
                    LogHelper.logDebugCode("", 66, "code: " + code + " info:" + uploadErrorInfo.toJson().toString());
                } else {
                    stringBuffer.append("上传成功！！");
                    // Only successful uploads push order state, so order changes reach the trace
                    // client at the pace of uploads.
                    SCTXUtils.this.syncOrderIfServicing();
                }
                // Runs after both success and failure. For example, with a LocationManager
                // interval of 5000 against a stored 3000, a new TraceConfig is sent and 5000 is
                // stored; the next call with 5000 sends nothing.
                SCTXUtils.this.updateTraceInterval(LocationManager.getInstance().getInterval());
                FileLogger.debug("SCTXUtils", stringBuffer.toString());
                stringBuffer.delete(0, stringBuffer.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static final SCTXUtils getInstance() {
        SCTXUtils sCTXUtils;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4874, new Class[0], SCTXUtils.class);
        if (proxy.isSupported) {
            return (SCTXUtils) proxy.result;
        }
        // The null check is done under the lock, so concurrent first calls still create a single
        // instance; every call pays for the lock.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new SCTXUtils();
            }
            sCTXUtils = instance;
        }
        return sCTXUtils;
    }

    /**
     * Values 1 to 5 are the same codes toSctxStatus returns for the trace client's order status.
     */
    public enum SCTXStatus {
        SCTX_ORDER_STATUS_PICKUPPASSENGER(1),
        SCTX_ORDER_STATUS_WAITPASSENGER(2),
        SCTX_ORDER_STATUS_PASSENGERONBOARD(3),
        SCTX_ORDER_STATUS_ORDERCOMPLETE(4),
        SCTX_ORDER_STATUS_OFFLINE(5);

        private int value;
        public static ChangeQuickRedirect changeQuickRedirect;

        SCTXStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public String stringValue() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4897, new Class[0], String.class);
            // Decimal text of the code; for example, SCTX_ORDER_STATUS_PASSENGERONBOARD gives "3".
            return proxy.isSupported ? (String) proxy.result : String.valueOf(this.value);
        }
    }

    private void syncOrderIfServicing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Gated on isServicing here, while syncOrderInfo separately chooses between building and
        // clearing by isCoreServicing.
        if (Order.get().isServicing()) {
            syncOrderInfo();
        }
    }

    public void startTrace2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Starts only when Amap upload is enabled and the client is not already running, so
            // repeated calls do not restart tracing. The driver id is turned into a string by
            // concatenating it with "".
            if (SettingEntry.getUploadToAmap() && !isStarted()) {
                VehicleInfo vehicleInfo = new VehicleInfo();
                vehicleInfo.setVehicleID("" + Account.get().driverId);
                vehicleInfo.setState(1);
                vehicleInfo.setVehicleType(Account.get().carGroupId);
                vehicleInfo.setCity(Account.get().serviceCityId);
                AmapTraceClient.getInstance(DriverApp.getInstance()).startTrace(vehicleInfo);
                // The listener is attached after startTrace, and only on the call that actually
                // starts the trace.
                AmapTraceClient.getInstance(DriverApp.getInstance()).setUploadListener(this.uploadListener);
            }
        } catch (Exception e) {
        }
    }

    public void stopTrace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Destroy is called only when the client reports it is started and upload is enabled;
            // exceptions are swallowed, as in startTrace2.
            if (SettingEntry.getUploadToAmap() && isStarted()) {
                AmapTraceClient.getInstance(DriverApp.getInstance()).destroy();
            }
        } catch (Exception e) {
        }
    }

    private OrderInfo buildOrderInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4878, new Class[0], OrderInfo.class);
        if (proxy.isSupported) {
            return (OrderInfo) proxy.result;
        }
        // Relies on getServicingStatus returning non-null, since getValue is called on it
        // directly.
        OrderStatus servicingStatus = Order.get().getServicingStatus();
        String servicingOrderId = Order.get().getServicingOrderId();
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderId(servicingOrderId);
        orderInfo.setStatus(toSctxStatus(servicingStatus.getValue()));
        return orderInfo;
    }

    private void syncOrderInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When not core-servicing, current becomes null. If the last snapshot was non-null, that
        // counts as a change, so setOrderInfo(null) is sent once.
        if (Order.get().isCoreServicing()) {
            this.currentOrderInfo = buildOrderInfo();
        } else {
            this.currentOrderInfo = null;
        }
        if (isOrderInfoChanged()) {
            AmapTraceClient.getInstance(DriverApp.getInstance()).setOrderInfo(this.currentOrderInfo);
        }
        // The snapshot advances even when nothing was pushed, so the next comparison is always
        // against the latest built state.
        this.lastOrderInfo = this.currentOrderInfo;
    }

    public boolean isOrderInfoChanged() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4880, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Cases: null to non-null is true, non-null to null is true, null to null is false. Two
        // non-null snapshots are compared by id and status; for example, the same id with status 1
        // then 2 returns true.
        boolean changed = this.lastOrderInfo == null && this.currentOrderInfo != null;
        if (this.lastOrderInfo != null && this.currentOrderInfo == null) {
            changed = true;
        }
        if (this.lastOrderInfo != null && this.currentOrderInfo != null) {
            // The last snapshot's order id is assumed non-null, since equals is called on it.
            return !this.lastOrderInfo.getOrderId().equals(this.currentOrderInfo.getOrderId()) || this.lastOrderInfo.getStatus() != this.currentOrderInfo.getStatus();
        }
        return changed;
    }

    private boolean isStarted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4881, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AmapTraceClient.getInstance(DriverApp.getInstance()).isStarted();
    }

    public void updateTraceInterval(int interval) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(interval)}, this, changeQuickRedirect, false, 4882, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (interval != this.traceInterval) {
            TraceConfig traceConfig = new TraceConfig();
            traceConfig.setTraceInterval(interval);
            AmapTraceClient.getInstance(DriverApp.getInstance()).setTraceConfig(traceConfig);
        }
        // Stored even when unchanged, so traceInterval always ends equal to the latest argument.
        this.traceInterval = interval;
    }

    private int toSctxStatus(int ucarStatus) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(ucarStatus)}, this, changeQuickRedirect, false, 4883, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // AREADY_GO maps to 1, PICK_UP_PESSANGER to 2, START_SERVICE to 3 and STOP_SERVICE to 4;
        // any other status falls through to 5.
        if (ucarStatus == OrderStatus.AREADY_GO.getValue()) {
            return 1;
        }
        if (ucarStatus == OrderStatus.PICK_UP_PESSANGER.getValue()) {
            return 2;
        }
        if (ucarStatus == OrderStatus.START_SERVICE.getValue()) {
            return 3;
        }
        if (ucarStatus == OrderStatus.STOP_SERVICE.getValue()) {
            return 4;
        }
        return 5;
    }

    public void fetchOrderDetailAndSync() {
        // Skipped when there is no servicing order id or SCTX is disabled; the id is read again
        // when the request is built.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4884, new Class[0], Void.TYPE).isSupported || TextUtils.isEmpty(Order.get().getServicingOrderId()) || !SettingEntry.getIsUseSCTX()) {
            return;
        }
        final DriverOrderDetail driverOrderDetail = new DriverOrderDetail(DriverApp.getInstance(), Order.get().getServicingOrderId());
        driverOrderDetail.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean result, Object data) {
                // The result is dropped on failure, on a null detail, or when the servicing order
                // id changed while the request was in flight, so a stale detail never overwrites
                // the holder.
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4894, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported || !result || driverOrderDetail.getOrderDetail() == null || !Order.get().getServicingOrderId().equals(driverOrderDetail.getOrderDetail().orderID)) {
                    return;
                }
                // Stored before changeSctxStatus runs, because that method returns early while
                // ServicingOrderHolder has no detail.
                ServicingOrderHolder.setOrderDetail(driverOrderDetail.getOrderDetail());
                SCTXUtils.getInstance().changeSctxStatus(DriverApp.getInstance());
            }
        });
    }

    public void setMap(AMap map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 4885, new Class[]{AMap.class}, Void.TYPE).isSupported || ServicingOrderHolder.getOrderDetail() == null || !SettingEntry.getIsUseSCTX()) {
            return;
        }
        // Branches on the stored detail's status, unlike changeSctxStatus, which uses Order's
        // servicing status. AREADY_GO and START_SERVICE attach the map, PICK_UP_PESSANGER only
        // hides the start marker, and every other status detaches it with null.
        switch (OrderStatus.getStatusByValue(ServicingOrderHolder.getOrderDetail().status)) {
            case AREADY_GO:
                DriverRouteNavigator.getInstance(DriverApp.getInstance()).setMap(map);
                return;
            case PICK_UP_PESSANGER:
                DriverRouteNavigator.getInstance(DriverApp.getInstance()).hideStartPointMarker();
                return;
            case START_SERVICE:
                DriverRouteNavigator.getInstance(DriverApp.getInstance()).setMap(map);
                DriverRouteNavigator.getInstance(DriverApp.getInstance()).hideStartPointMarker();
                return;
            default:
                DriverRouteNavigator.getInstance(DriverApp.getInstance()).setMap(null);
                return;
        }
    }

    public void changeSctxStatus(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4886, new Class[]{Context.class}, Void.TYPE).isSupported || ServicingOrderHolder.getOrderDetail() == null || !SettingEntry.getIsUseSCTX()) {
            return;
        }
        // The holder detail only gates this method; the branch is chosen by Order's current
        // servicing status.
        OrderStatus servicingStatus = Order.get().getServicingStatus();
        FileLogger.debug("sctx_amap", "changeSCTXStatus: " + servicingStatus.name());
        LogHelper.logWarn("sctx", Order.get().getServicingOrderId() + "changeSCTXStatus: " + servicingStatus.name());
        switch (servicingStatus) {
            case AREADY_GO:
                // For AREADY_GO the navigator gets four calls in this order: load detail, detach
                // map, notify order creation, then enter pickup.
                DriverRouteNavigator.getInstance(context).loadOrderDetail();
                DriverRouteNavigator.getInstance(context).setMap(null);
                DriverRouteNavigator.getInstance(context).notifyOrderCreate();
                DriverRouteNavigator.getInstance(context).onPickup();
                return;
            case PICK_UP_PESSANGER:
                DriverRouteNavigator.getInstance(context).setMap(null);
                DriverRouteNavigator.getInstance(context).onWaiting();
                return;
            case START_SERVICE:
                DriverRouteNavigator.getInstance(context).setMap(null);
                DriverRouteNavigator.getInstance(context).onStartService();
                return;
            case STOP_SERVICE:
                // STOP_SERVICE signals completion without detaching the map, unlike the three
                // earlier stages.
                DriverRouteNavigator.getInstance(context).onComplete();
                return;
            default:
                return;
        }
    }

    public int getOrderState2(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4887, new Class[]{Context.class}, Integer.TYPE);
        // Passed straight to the navigator, with no SCTX setting check, unlike the neighbouring
        // forwarders.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : DriverRouteNavigator.getInstance(context).getOrderState();
    }

    public void uploadLocation(Context context, double lon, double lat, String info) {
        if (PatchProxy.proxy(new Object[]{context, Double.valueOf(lon), Double.valueOf(lat), info}, this, changeQuickRedirect, false, 4888, new Class[]{Context.class, Double.TYPE, Double.TYPE, String.class}, Void.TYPE).isSupported || !SettingEntry.getIsUseSCTX()) {
            return;
        }
        // Forwards the pick-up-side coordinates and text to the navigator's up address.
        DriverRouteNavigator.getInstance(context).updateUpAddress(lon, lat, info);
    }

    public void setPaused(Context context, boolean isPaused) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(isPaused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4889, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported || !SettingEntry.getIsUseSCTX()) {
            return;
        }
        // The pause flag is forwarded as the argument to updateWayPoints.
        DriverRouteNavigator.getInstance(context).updateWayPoints(isPaused);
    }

    public void uploadLocationEvent(Context context, double lon, double lat, String info) {
        if (PatchProxy.proxy(new Object[]{context, Double.valueOf(lon), Double.valueOf(lat), info}, this, changeQuickRedirect, false, 4890, new Class[]{Context.class, Double.TYPE, Double.TYPE, String.class}, Void.TYPE).isSupported || !SettingEntry.getIsUseSCTX()) {
            return;
        }
        // Forwards the coordinates and text to the navigator's down address, the counterpart of
        // uploadLocation.
        DriverRouteNavigator.getInstance(context).updateDownAddress(lon, lat, info);
    }
}
