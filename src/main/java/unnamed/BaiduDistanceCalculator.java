/*
 * Computes distances between two LatLonPoints through the Baidu map SDK: lineDistance uses
 * DistanceUtil, and drivingDistance turns the SDK's asynchronous driving search into a blocking
 * call. drivingDistance resets two volatile fields, registers a RouteResultListener on the shared
 * static RoutePlanSearch and starts the search. It then polls once a second until the listener
 * sets searchDone or about 30 seconds pass. initSearch must have created routePlanSearch before
 * drivingDistance runs, and drivingDistance destroys it at the end. Every method first defers to
 * PatchProxy and returns its result when the call is supported.
 */
package unnamed;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 百度地图两点间的距离计算
 */
public class BaiduDistanceCalculator implements DistanceCalculator {

    /**
     * Shared by all instances; created by initSearch and released at the end of each
     * drivingDistance call.
     */
    private static RoutePlanSearch routePlanSearch;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by the listener and read by the polling loop in drivingDistance, so both fields are
     * volatile and each poll sees the listener's write; routeDistance stays 0 when the search
     * fails or times out.
     */
    private volatile int routeDistance;
    private volatile boolean searchDone;

    public static void initSearch() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7785, new Class[0], Void.TYPE).isSupported) {
            routePlanSearch = RoutePlanSearch.newInstance();
        }
    }

    /**
     * Callback for the driving search; the other route types are left empty because only
     * drivingSearch is issued.
     */
    public class RouteResultListener implements OnGetRoutePlanResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private RouteResultListener() {
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // searchDone is set whether or not the search succeeded, so the polling loop also
            // stops on errors; routeDistance changes only on NO_ERROR, and it is taken from the
            // first route line.
            if (!PatchProxy.proxy(new Object[]{drivingRouteResult}, this, changeQuickRedirect, false, 7788, new Class[]{DrivingRouteResult.class}, Void.TYPE).isSupported) {
                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    BaiduDistanceCalculator.this.routeDistance = drivingRouteResult.getRouteLines().get(0).getDistance();
                }
                BaiduDistanceCalculator.this.searchDone = true;
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    }

    //两地图点之间的直线距离
    public static double lineDistance(LatLonPoint src, LatLonPoint des) {
        double distance;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, des}, null, changeQuickRedirect, true, 7786, new Class[]{LatLonPoint.class, LatLonPoint.class}, Double.TYPE);
        if (!result.isSupported) {
            //DistanceUtil.getDistance():百度提供的计算两地图点之间的直线距离
            distance = DistanceUtil.getDistance(new LatLng(src.lat, src.lon), new LatLng(des.lat, des.lon));
        } else {
            distance = ((Double) result.result).doubleValue();
        }
        return distance;
    }

    @Override
    public double drivingDistance(LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{latLonPoint, latLonPoint2}, this, changeQuickRedirect, false, 7787, new Class[]{LatLonPoint.class, LatLonPoint.class}, Double.TYPE);
        if (!result.isSupported) {
            // Both fields are reset before the search starts, so a result from an earlier call
            // cannot end this call's wait or leak into its answer.
            this.searchDone = false;
            this.routeDistance = 0;
            LatLng latLng = new LatLng(latLonPoint.lat, latLonPoint.lon);
            LatLng latLng2 = new LatLng(latLonPoint2.lat, latLonPoint2.lon);
            //起点
            PlanNode withLocation = PlanNode.withLocation(latLng);
            //终点
            PlanNode withLocation2 = PlanNode.withLocation(latLng2);
            //开始搜索驾驶路线
            routePlanSearch.setOnGetRoutePlanResultListener(new RouteResultListener());
            // drivingSearch returns at once; the result arrives later through the
            // RouteResultListener registered just above.
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(withLocation).to(withLocation2));
            // 这里异步读取驾驶距离
            long startTime = System.currentTimeMillis();
            // elapsed is measured before each one-second sleep and checked after it. The pass that
            // first sees more than 30000 ms has already slept another second, so a timeout ends
            // the wait after about 31 seconds. A finished search is also noticed only between
            // sleeps, up to a second late. An interrupt is printed and the loop carries on.
            while (!this.searchDone) { //读取完毕退出循环
                long elapsed = System.currentTimeMillis() - startTime;
                //等待一秒
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (elapsed > 30000) {
                    break; //超时就退出循环
                }
            }
            // Detaching and destroying the shared search releases it after each call, so the next
            // drivingDistance needs initSearch to have created a new one.
            routePlanSearch.setOnGetRoutePlanResultListener(null);
            routePlanSearch.destroy();
            // The int routeDistance is widened to double; it is 0 after an error or a timeout.
            return this.routeDistance;
        }
        return (Double) result.result;
    }
}
