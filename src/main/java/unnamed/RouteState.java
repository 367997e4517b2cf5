/*
 * Tracks route state for the current order. The upload flag and the route polyline JSON are kept
 * in the route preferences file through PrefsUtil, while the order's route entry lives only in a
 * static field. The getters default to false or null when nothing is stored. The route-selection
 * checks read the in-memory entry, so they return false until setRouteEntry is called and again
 * after a process restart.
 */
package unnamed;

import com.ixratia.ucar.models.entry.order.OrderRouteEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 订单路线状态
 */

public class RouteState {
    /**
     * Not persisted; it is set by setRouteEntry and read by the route checks, and null means no
     * order has been recorded.
     */
    private static OrderRouteEntry routeEntry;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasUploaded() {// 是否已经上传路线
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7200, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return PrefsUtil.getBooleanFromFile("route", "has_uploaded", false);
    }

    public static void setHasUploaded(boolean hasUploaded) {// 记录路线上传状态
        if (!PatchProxy.proxy(new Object[]{new Byte(hasUploaded ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7201, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            PrefsUtil.putBooleanInFile("route", "has_uploaded", hasUploaded);
        }
    }

    public static void setPolyline(String polyline) {// 设置路线Json
        if (!PatchProxy.proxy(new Object[]{polyline}, null, changeQuickRedirect, true, 7202, new Class[]{String.class}, Void.TYPE).isSupported) {
            PrefsUtil.putStringInFile("route", "polyline", polyline);
        }
    }

    public static String getPolyline() {// 获取路线Json
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7203, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return PrefsUtil.getStringFromFile("route", "polyline", null);
    }

    public static void clearPolyline() {// 清除路线Json
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7204, new Class[0], Void.TYPE).isSupported) {
            // Removes only the polyline; the upload flag keeps its value.
            PrefsUtil.removeFromFile("route", "polyline");
        }
    }

    public static void setRouteEntry(OrderRouteEntry routeEntry) {// 记录订单信息
        // Passing null makes all three route checks return false.
        RouteState.routeEntry = routeEntry;
    }

    public static boolean hasPassengerRoute() {// 是否已经规划乘客路线
        return routeEntry != null && routeEntry.hasPassengerSelectRoute;
    }

    public static boolean hasDriverRoute() {// 司机是否规划了路线
        return routeEntry != null && routeEntry.hasDriverSelectRoute;
    }

    public static boolean isGaodePassengerRoute() {// 已记录乘客路线且其高德标记为 false 时返回 true
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7205, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The flag is a boxed Boolean with three states: null gives false, FALSE gives true and
        // TRUE gives false.
        return (routeEntry == null || routeEntry.hasGaodePassengerSelectRoute == null || routeEntry.hasGaodePassengerSelectRoute.booleanValue()) ? false : true;
    }
}
