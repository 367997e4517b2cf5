package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复点位过滤器
 */

public class DuplicatePointFilter implements PointFilter3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<LatLonPoint> filter(List<LatLonPoint> list, DispatchInfo dispatchInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, dispatchInfo}, this, changeQuickRedirect, false, 7780,
                new Class[]{List.class, DispatchInfo.class}, List.class);
        if (result.isSupported) {
            return (List<LatLonPoint>) result.result;
        }
        // A point is added only when the next compared point differs from it; the last point is
        // handled after the loop.
        List<LatLonPoint> arrayList = new ArrayList<>();
        LatLonPoint latLonPoint = null;
        try {
            boolean z = false;
            int i2 = 0;
            while (true) {
                if (i2 >= list.size()) {
                    break;
                }
                //在原始点集合中新获取的点位
                LatLonPoint latLonPoint2 = list.get(i2);
                //下一轮作为上一个点参与比较的点
                LatLonPoint latLonPoint3 = latLonPoint2;
                // The first point only becomes the comparison point and is not added here.
                if (latLonPoint != null) {
                    //上一个点及新获取点为国内点
                    if (ChinaBounds.isInChinaBounds(latLonPoint.lat, latLonPoint.lon)
                            && ChinaBounds.isInChinaBounds(latLonPoint2.lat, latLonPoint2.lon)) {
                        //是否为重复点
                        if (isDuplicate(latLonPoint, latLonPoint2)) {
                            z = true;//标志重复
                            //上一个点不变
                            latLonPoint3 = latLonPoint;
                        } else if (z) {
                            // This ends a duplicate run: the current point becomes the comparison
                            // point, and the run's point is not added.
                            z = false;
                        } else {
                            arrayList.add(latLonPoint);
                            latLonPoint3 = latLonPoint2;
                        }
                    } else {
                        // A pair with a point outside China keeps the old comparison point; the
                        // current point is neither added nor compared again.
                        latLonPoint3 = latLonPoint;
                    }
                }
                i2++;
                latLonPoint = latLonPoint3;
            }
            //原始点集合最后两个点
            LatLonPoint latLonPoint4 = list.get(list.size() - 2);
            LatLonPoint latLonPoint5 = list.get(list.size() - 1);
            // The last point is checked against its raw predecessor, not the last kept point,
            // because the loop only adds the earlier point of a pair.
            if (ChinaBounds.isInChinaBounds(latLonPoint4.lat, latLonPoint4.lon)
                    && ChinaBounds.isInChinaBounds(latLonPoint5.lat, latLonPoint5.lon)
                    && !isDuplicate(latLonPoint4, latLonPoint5)) {
                arrayList.add(latLonPoint5);
            }
        } catch (Exception e) {
            // 出现异常（如点不足两个）时返回原始集合
            return list;
        }
        return arrayList;
    }

    /**
     * This is true only when both points are in China and lat, lon and time are exactly equal.
     */
    private boolean isDuplicate(LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
        boolean duplicate = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{latLonPoint, latLonPoint2}, this, changeQuickRedirect, false, 7781,
                new Class[]{LatLonPoint.class, LatLonPoint.class}, boolean.class);
        if (result.isSupported) {
            duplicate = (Boolean) result.result;
        } else if (ChinaBounds.isInChinaBounds(latLonPoint.lat, latLonPoint.lon)
                && ChinaBounds.isInChinaBounds(latLonPoint2.lat, latLonPoint2.lon)
                && latLonPoint.lat == latLonPoint2.lat
                && latLonPoint.lon == latLonPoint2.lon
                && latLonPoint.time == latLonPoint2.time) {
            duplicate = true;
        }
        return duplicate;
    }
}
