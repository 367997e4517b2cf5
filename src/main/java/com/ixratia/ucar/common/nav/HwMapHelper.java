/*
 * Uploads the navigation route of the order now in service to a backend endpoint.
 * uploadCurrentPath takes the active path from the AMap navigator and hands it to uploadPath.
 * uploadPath checks the order, fills in duration and distance, and builds an UploadPathRequest
 * that it posts through RequestDispatcher. The lazily created singleton keeps pathId, so a full
 * route is serialized only when the path id changes. In each method, PatchProxy.proxy is asked
 * first; when it reports isSupported, its result replaces the method body.
 */
package com.ixratia.ucar.common.nav;

import android.util.Log;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.google.gson.Gson;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.core.order.Order;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.AmapNaviManager;
import unnamed.DemoCallback;
import unnamed.RequestContext;
import unnamed.RequestDispatcher;
import unnamed.ServicingOrderHolder;

/**
 * 上传当前服务订单的导航路线
 */

public class HwMapHelper {

    /**
     * Passed to PatchProxy.proxy in this class's methods; a supported proxy result short-circuits
     * the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static HwMapHelper instance;

    /**
     * Creates the single instance on first call and returns the same one afterwards.
     */
    public static HwMapHelper getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6471, new Class[0], HwMapHelper.class);
        if (patchProxyResult.isSupported) {
            return (HwMapHelper) patchProxyResult.result;
        }
        if (instance == null) {
            instance = new HwMapHelper();
        }
        return instance;
    }

    private HwMapHelper() {
    }

    // 上次上传的路线 id，路线变化时才重新上传 polyline
    private Long pathId;

    /**
     * Sends a request only when there is a serviced order, its uploadRoute flag is set and
     * apiOrigin is non-empty. A null apiOrigin throws inside the try and is dropped by the catch,
     * so no request goes out. The same happens if aMapNaviPath is null.
     */
    public void uploadPath(final AMapNaviPath aMapNaviPath, int duration, int distance) {
        if (!PatchProxy.proxy(new Object[]{aMapNaviPath, new Integer(duration), new Integer(distance)}, this, changeQuickRedirect, false, 6472, new Class[]{AMapNaviPath.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                OrderDetail orderDetail = ServicingOrderHolder.getOrderDetail();
                if (orderDetail != null && orderDetail.uploadRoute && !orderDetail.apiOrigin.isEmpty()) {
                    DemoCallback<Object> demoCallback = new DemoCallback<Object>() {
                        @Override
                        public void onResult(boolean success, Object result) {

                        }
                    };
                    Log.d("HwMapHelper", "path: " + aMapNaviPath.getPathid() + "   pathId: " + this.pathId);
                    // Both values zero means the caller supplied none, so both come from the path.
                    // For example, (0, 0) with path totals 600 and 5000 sends 600 and 5000. A call
                    // with (0, 5000) keeps duration 0.
                    if (duration == 0 && distance == 0) {
                        duration = aMapNaviPath.getAllTime();
                        distance = aMapNaviPath.getAllLength();
                    }
                    Log.d("HwMapHelper", "duration=====>: " + duration + "   distance: ===>" + distance);
                    String orderId = orderDetail.orderID;
                    String apiOrigin = orderDetail.apiOrigin;
                    String pathJson = "";
                    // The path is serialized only on the first upload or when the path id differs
                    // from the last one sent. Two uploads of path id 7 send the JSON once; the
                    // second sends an empty polyline with fresh duration, distance and status.
                    if (this.pathId == null || aMapNaviPath.getPathid() != this.pathId.longValue()) {
                        pathJson = new Gson().toJson(aMapNaviPath);
                        this.pathId = Long.valueOf(aMapNaviPath.getPathid());
                    }
                    // The numeric servicing status of the current order is sent as "status".
                    int value = Order.get().getServicingStatus().getValue();
                    UploadPathRequest uploadPathRequest = new UploadPathRequest(DriverApp.getRequestContext(), demoCallback);
                    aMapNaviPath.getAllTime();
                    uploadPathRequest.setParams(orderId, pathJson, value, apiOrigin, duration, distance);
                    // The upload runs without a loading indicator.
                    uploadPathRequest.setShowLoading(false);
                    RequestDispatcher.sendRequest(uploadPathRequest);
                    Log.d("HwMapHelper", "orderId: " + orderId + "; pathJson: " + pathJson + "; orderStatus: " + value + "; apiOrigin: " + apiOrigin);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads the navigator's current path and delegates to uploadPath. Failures inside uploadPath
     * are swallowed there, so this catch only sees errors from getting the navigator or the
     * source.
     */
    public void uploadCurrentPath(int duration, int distance) {
        if (!PatchProxy.proxy(new Object[]{new Integer(duration), new Integer(distance)}, this, changeQuickRedirect, false, 6473, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                Log.d("HwMapHelper", "source: " + AmapNaviManager.getInstance().getSource());
                uploadPath(AMapNavi.getInstance(DriverApp.getAppContext()).getNaviPath(), duration, distance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An inner class bound to an HwMapHelper instance: a POST to the route-upload action whose
     * parameters are filled by setParams.
     */
    public class UploadPathRequest extends BaseRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UploadPathRequest(RequestContext requestContext, DemoCallback<Object> demoCallback) {

            super(requestContext, demoCallback);
        }

        @Override
        public String getUrlAction() {
            return "/resource/dm/ucar/order/uploadRoute";
        }

        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        /**
         * Must be called before dispatch. polyline may be an empty string when the route is
         * unchanged. phoneType is always sent as 1.
         */
        public void setParams(String orderId, String polyline, int carOrderStatus, String apiOrigin, int duration, int distance) {

            if (!PatchProxy.proxy(new Object[]{orderId, polyline, new Integer(carOrderStatus), apiOrigin, new Integer(duration), new Integer(distance)}, this, changeQuickRedirect, false, 6474, new Class[]{String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                this.params.put("orderId", orderId);
                this.params.put("polyline", polyline);
                this.params.put("status", carOrderStatus);
                this.params.put("apiOrigin", apiOrigin);
                this.params.put("phoneType", 1);
                this.params.put("duration", duration);
                this.params.put("distance", distance);
            }
        }

        /**
         * Asks BaseRequest for the none error-tip type for this upload.
         */
        @Override
        public ErrorTip getErrorTipType() {
            return ErrorTip.none;
        }
    }
}
