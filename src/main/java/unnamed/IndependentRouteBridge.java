/*
 * Turns the navigation core's independent route results into SDK objects for an app listener.
 * Successful drive or travel routes are converted one by one into NaviPath objects and delivered
 * as a path group on the main thread. Failures are turned into an AMapCalcRouteResult with a
 * mapped error code. Each outcome is then reported as an "O006" usage event. The report is sent
 * after the listener call is posted, and any failure while building it is caught and only printed.
 */
package unnamed;

import android.content.Context;

import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.CalcRouteInfo;
import com.autonavi.ae.route.Route;
import com.autonavi.ae.route.TravelRoute;
import com.autonavi.amap.navicore.IndependentRouteObserver;

import org.json.JSONObject;

public final class IndependentRouteBridge implements IndependentRouteObserver {
    private Context context;
    private AMapNaviIndependentRouteListener listener;

    public IndependentRouteBridge(Context context, AMapNaviIndependentRouteListener aMapNaviIndependentRouteListener) {
        this.context = context;
        this.listener = aMapNaviIndependentRouteListener;
    }

    @Override
    public final void onNewDriveRouteSuccess(Route[] routeArr, long j) {
        // Null or empty results are dropped without calling the listener or sending a usage event.
        if (routeArr == null || routeArr.length == 0) {
            return;
        }
        final NaviPath[] naviPathArr = new NaviPath[routeArr.length];
        for (int i = 0; i < routeArr.length; i++) {
            naviPathArr[i] = new NaviPath();
            // The route's index in the array is passed to the converter for drive routes only.
            RouteConverter.fromDriveRoute(routeArr[i], naviPathArr[i], i);
        }
        final long j2 = j;
        // Results arrive on an engine thread, so delivery is posted to the main thread. The
        // listener is read when the task runs, not when it is posted.
        MainHandler.get().post(new Runnable() {
            @Override
            public final void run() {
                if (IndependentRouteBridge.this.listener != null) {
                    IndependentRouteBridge.this.listener.onIndependentCalculateSuccess(new AMapNaviPathGroup(naviPathArr, j2));
                }
            }
        });
        try {
            UsageEvent usageEvent = new UsageEvent(this.context, "navi", "9.8.1", "O006");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("amap_navi_calculation", "1");
            // Drive results always report navi type "0".
            jSONObject.put("amap_navi_type", "0");
            jSONObject.put("amap_navi_calculation_type", "1");
            usageEvent.setData(jSONObject.toString());
            UsageReporter.report(usageEvent, this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNewTravelRouteSuccess(TravelRoute[] travelRouteArr, long j) {
        if (travelRouteArr == null || travelRouteArr.length == 0) {
            return;
        }
        final NaviPath[] naviPathArr = new NaviPath[travelRouteArr.length];
        for (int i = 0; i < travelRouteArr.length; i++) {
            naviPathArr[i] = new NaviPath();
            RouteConverter.fromTravelRoute(travelRouteArr[i], naviPathArr[i]);
        }
        final long j2 = j;
        MainHandler.get().post(new Runnable() {
            @Override
            public final void run() {
                if (IndependentRouteBridge.this.listener != null) {
                    IndependentRouteBridge.this.listener.onIndependentCalculateSuccess(new AMapNaviPathGroup(naviPathArr, j2));
                }
            }
        });
        try {
            // The usage type comes from the first route only: route type 3 gives 1, 2 gives 2, 4
            // gives 3, and anything else gives 0.
            int naviType = travelRouteArr[0].getRouteType() == 3 ? 1 : travelRouteArr[0].getRouteType() == 2 ? 2 : travelRouteArr[0].getRouteType() == 4 ? 3 : 0;
            UsageEvent usageEvent = new UsageEvent(this.context, "navi", "9.8.1", "O006");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("amap_navi_calculation", "1");
            jSONObject.put("amap_navi_type", String.valueOf(naviType));
            jSONObject.put("amap_navi_calculation_type", "1");
            usageEvent.setData(jSONObject.toString());
            UsageReporter.report(usageEvent, this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNewRouteError(CalcRouteInfo calcRouteInfo) {
        int errorCode;
        // REST server errors are mapped from their numeric infoCode. Otherwise state 13 becomes
        // 19, state 19 becomes 20, and every other state is passed through unchanged.
        if (calcRouteInfo.errorInfo.isRestServerError) {
            errorCode = com.amap.api.navi.core.network.f.a(Integer.parseInt(calcRouteInfo.errorInfo.infoCode));
        } else if (calcRouteInfo.state == 13) {
            errorCode = 19;
        } else if (calcRouteInfo.state == 19) {
            errorCode = 20;
        } else {
            errorCode = calcRouteInfo.state;
        }
        final AMapCalcRouteResult aMapCalcRouteResult = new AMapCalcRouteResult();
        aMapCalcRouteResult.setCalcRouteType(NaviUtil.toCalcRouteType(calcRouteInfo.type));
        aMapCalcRouteResult.setErrorCode(errorCode);
        aMapCalcRouteResult.setErrorDescription(calcRouteInfo.stateText);
        // The detail text records the raw route type, the engine's own error code and the state,
        // plus the REST infoCode when there is one.
        StringBuilder detail = new StringBuilder("原始算路类型为：").append(calcRouteInfo.type).append(" 原始引擎错误码为：").append(calcRouteInfo.errorCode).append(" 开平错误码为：").append(calcRouteInfo.state);
        String str = "";
        if (calcRouteInfo.errorInfo.isRestServerError) {
            str = " rest服务错误码: " + calcRouteInfo.errorInfo.infoCode;
        }
        aMapCalcRouteResult.setErrorDetail(detail.append(str).toString());
        MainHandler.get().post(new Runnable() {
            @Override
            public final void run() {
                if (IndependentRouteBridge.this.listener != null) {
                    IndependentRouteBridge.this.listener.onIndependentCalculateFail(aMapCalcRouteResult);
                }
            }
        });
        try {
            // The failure category is 2 for REST errors, 1 when the mapped code is 19 or 2, and 3
            // otherwise. For example, a non-REST state 13 maps to 19, so the category is 1.
            int failType = calcRouteInfo.errorInfo.isRestServerError ? 2 : (19 == errorCode || 2 == errorCode) ? 1 : 3;
            String naviType = "0";
            // Mode 2 reports "2", mode 3 reports "1", mode 4 reports "3", and any other mode
            // reports "0".
            if (calcRouteInfo.mode == 2) {
                naviType = "2";
            } else if (calcRouteInfo.mode == 3) {
                naviType = "1";
            } else if (calcRouteInfo.mode == 4) {
                naviType = "3";
            }
            UsageEvent usageEvent = new UsageEvent(this.context, "navi", "9.8.1", "O006");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("amap_navi_calculation", "0");
            jSONObject.put("amap_navi_type", naviType);
            jSONObject.put("amap_navi_calculation_fail_type", String.valueOf(failType));
            jSONObject.put("amap_navi_calculation_fail_code", String.valueOf(errorCode));
            jSONObject.put("amap_navi_calculation_type", String.valueOf(calcRouteInfo.type));
            usageEvent.setData(jSONObject.toString());
            UsageReporter.report(usageEvent, this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
