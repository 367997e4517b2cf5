/*
 * Keeps the points of a list whose position quality is acceptable. It first takes only points
 * whose provider name contains "gps" and whose accuracy is at most 150. When that leaves fewer
 * than two points, it instead takes all points whose accuracy DriftSettings.isAccuracyAcceptable
 * allows. Each method defers to PatchProxy first, and dispatchInfo is not used.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 点定位获取方式模式和精度范围过滤器
 */

public class GpsAccuracyFilter implements PointFilter3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<LatLonPoint> filter(List<LatLonPoint> list, DispatchInfo dispatchInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, dispatchInfo}, this, changeQuickRedirect, false, 7777,
                new Class[]{List.class, DispatchInfo.class}, List.class);
        if (result.isSupported) {
            return (List<LatLonPoint>) result.result;
        }
        // 优先取GPS点，不足两个时改为按精度过滤
        ArrayList<LatLonPoint> filteredByGps = filterByGps(list);
        // The fallback filters the whole input again, not the GPS subset. For example, one GPS
        // point among four gives a one-point GPS list, so all four are then tested by accuracy.
        // The null test matters only when a patched filterByGps returns null.
        if (filteredByGps == null || filteredByGps.size() < 2) {
            filteredByGps = filterByAccuracy(list);
        }
        return filteredByGps;
    }

    private ArrayList<LatLonPoint> filterByAccuracy(List<LatLonPoint> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7778,
                new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<LatLonPoint>) result.result;
        }
        ArrayList<LatLonPoint> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (DriftSettings.isAccuracyAcceptable(list.get(i).accuracy)) {
                arrayList.add(list.get(i));
            }
        }
        return arrayList;
    }

    private ArrayList<LatLonPoint> filterByGps(List<LatLonPoint> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7779,
                new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<LatLonPoint>) result.result;
        }
        ArrayList<LatLonPoint> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // contains matches anywhere in the provider string and is case-sensitive.
            if (list.get(i).provider.contains("gps") && list.get(i).accuracy <= 150.0f) {
                arrayList.add(list.get(i));
            }
        }
        return arrayList;
    }
}
