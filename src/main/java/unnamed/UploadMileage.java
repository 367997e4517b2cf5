/*
 * Reports an order's mileage at a status change. The static entry points work out the distance for
 * the given status from one of three sources: a stored total, the order detail, or a route
 * calculation over fetched points. uploadMileage then fills a new instance's fields, which
 * prepareParams copies into the request. The distance work runs on new threads, after a location
 * fix in uploadWithLocation or after a successful point fetch in uploadWithRoute.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存里程 接口
 */
public class UploadMileage extends BaseOperater {

    /**
     * These fields default to empty strings and are set only by uploadMileage before execute;
     * mileage stays null until then.
     */
    private String orderId = "";// 订单ID
    private String status = "";// 状态
    private String longitude = ""; // 经度
    private String latitude = ""; // 纬度

    private String mileage;// 里程，单位：千米

    public UploadMileage(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/mileageRecord";
    }

    @Override
    public void prepareParams(HashMap<String, Object> params) {
        // Entries are added to the inherited params field after the base preparation, not to the
        // map passed in.
        super.prepareParams(params);

        //地图类型
        this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());

        // orderId and mileagePoint are always sent. mileagePoint holds the next status value set
        // by uploadMileage, not the status the distance was stored under.
        this.params.put("orderId", orderId);
        // 里程点状态
        this.params.put("mileagePoint", status);

        // 经纬度
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            // Coordinates go out only when both strings are non-empty; if only one is set, neither
            // is sent.
            this.params.put("lon", longitude);
            this.params.put("lat", latitude);
        }

        // 公里数
        this.params.put("pointKm", mileage);
    }

    @Override
    public void handleData(JSONObject jsonObject) {

    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }

    /**
     * Proceeds only when the given order is the one in service and its servicing status equals
     * status; otherwise nothing is saved or uploaded.
     */
    public static void uploadWithLocation(final String orderId, final OrderStatus status,
                                          final OrderStatus nextStatus) {
        //检验当前状态是否正确
        if (!Order.get().getServicingOrderId().equals(orderId)
                || Order.get().getServicingStatus() != status) {
            return;
        }
        // On timeout the listener does nothing, so no point is saved and no mileage is sent.
        LocationManager.getInstance().addListener(new LocationTimeoutTask() {

            @Override
            public void onTimeout() {
                //无处理
            }

            @Override
            public void onLocation(final DLocation location) {
                FileLogger.debug("OkHttp", "save location lastStatus-->" + status.getValue());
                //记录此时位置点信息
                LocationUploader.getInstance().saveLocation(location, orderId, status);
                // 百度地图时确保路线规划器已初始化
                if (MapTypeConfig.getInstance().isBdMap()) {
                    DriftMileage.ensureRoutePlanSearch();
                }
                // 异步计算里程
                new Thread(new Runnable() {
                    public void run() {
                        // 首先检查总里程统记是否正确
                        double totalKm = LocalConfigStore.getTotalMeterDistance(orderId, status.getValue());
                        // A stored total above zero is uploaded as is, and zero or below falls
                        // back to uploadWithRoute. Example: 4.2 uploads 4.2, while 0 triggers the
                        // route path.
                        if (totalKm > 0) {
                            uploadMileage(orderId, status, nextStatus, location, totalKm);
                        } else {
                            uploadWithRoute(orderId, status, nextStatus, location);
                        }

                    }
                }).start();
            }
        });
    }

    /**
     * Unlike uploadWithLocation, this skips the servicing-order check and uses a location and
     * order detail the caller already has.
     */
    public static void uploadWithDetail(final String orderId, final OrderStatus status,
                                        final OrderStatus nextStatus,
                                        final DLocation location,
                                        final OrderDetail orderDetail) {
        // 百度地图时确保路线规划器已初始化
        if (MapTypeConfig.getInstance().isBdMap()) {
            DriftMileage.ensureRoutePlanSearch();
        }
        // 异步计算里程
        new Thread(new Runnable() {
            public void run() {
                // 首先检查总里程统记是否正确
                double totalKm = LocalConfigStore.getTotalMeterDistance(orderId, status.getValue());
                // A non-positive stored total is replaced by a distance computed from the order
                // detail's trip points.
                if (totalKm <= 0) {
                    // 计算轨迹的正常路线长
                    totalKm = DriftMileage.calcDistanceToPoint(orderId, TripLocationInfo.fromOrderDetail(orderDetail));
                }
                // Here zero counts as valid: a stored 0 whose recomputed distance is also 0
                // uploads 0. Only a negative result falls back to uploadWithRoute.
                if (totalKm >= 0) {
                    uploadMileage(orderId, status, nextStatus, location, totalKm);
                } else {
                    uploadWithRoute(orderId, status, nextStatus, location);
                }
            }
        }).start();
    }

    /**
     * 通过路线规划计算里程，用于总里程统计失效的异常情况
     */

    public static void uploadWithRoute(final String orderId, final OrderStatus status,
                                       final OrderStatus nextStatus,
                                       final DLocation location) {
        // 获取已保存的位置点信息
        final MileageRecordOperater record = new MileageRecordOperater(DriverApp.getInstance2(),
                orderId, MapTypeConfig.getInstance().getMapType());
        // The calculation runs only when the record fetch reported success.
        record.execute(new DataCallback() {
            @Override
            public void onDataResult(boolean success, Object containerObject) {
                FileLogger.debug("OkHttp", "currentThread--->" + Thread.currentThread().getName());
                if (!success) {
                    return;
                }
                // 异步计算里程
                new Thread(new Runnable() {
                    public void run() {
                        FileLogger.debug("OkHttp", "currentThread----**********------>" + Thread.currentThread().getName());
                        // TripLocationInfo combines the fetched points with the current location.
                        // The computed km is uploaded whatever its value, with no further
                        // fallback.
                        TripLocationInfo tripLocationInfo = TripLocationInfo
                                .fromRecordAndLocation(record, location);
                        //再次计算基础行程
                        double km = DriftMileage.calcOrderDistanceNew(orderId, tripLocationInfo);

                        //上传里程
                        uploadMileage(orderId, status, nextStatus, location, km);

                    }
                }).start();
            }
        });
    }

    /**
     * 上传里程
     *
     * @param orderId    订单ID
     * @param status     上传里程点
     * @param nextStatus 操作后状态
     * @param location   定位结果
     * @param totalKm    上传里程
     */

    public static void uploadMileage(final String orderId, final OrderStatus status,
                                     final OrderStatus nextStatus,
                                     final DLocation location, final double totalKm) {
        // 已计算出距离,上传里程
        UploadMileage upLoad = new UploadMileage(DriverApp.getInstance2());
        // Each upload uses a fresh instance, so concurrent uploads for different statuses do not
        // share fields.
        upLoad.setShowLoading(false);
        upLoad.orderId = orderId;
        // The uploaded mileage point is nextStatus, while the cleanup below uses status, the key
        // under which the total and points were saved.
        upLoad.status = String.valueOf(nextStatus.getValue());
        upLoad.longitude = String.valueOf(location.getLongitude());
        upLoad.latitude = String.valueOf(location.getLatitude());
        // Double.toString turns 12.5 into "12.5" and a whole 3 km into "3.0".
        upLoad.mileage = Double.toString(totalKm);
        FileLogger.debug("OkHttp", "upLoadReadyGoMiles   orderId:" + orderId + " mileage:" + upLoad.mileage);
        // The request is asynchronous. The stored total and points are removed only after the
        // upload reports success.
        upLoad.execute(new DataCallback() {
            @Override
            public void onDataResult(boolean success, Object containerObject) {
                FileLogger.debug("OkHttp", "upLoadReadyGoMiles   onRspB");
                if (!success) {
                    return;
                }
                //删除已保存的总里程
                LocalConfigStore.removeTotalMeter(orderId, status.getValue());
                //清除已记录的位置信息
                if (!ZCConfig.strictMode) {
                    // When ZCConfig.strictMode is on, the GPS records are kept and only the stored
                    // total is removed.
                    GpsRecordDao.getInstance().deleteRecords(orderId, status.getValue());
                }
            }
        });
    }
}
