/*
 * Gathers the estimated and actual start and end points of a trip into one value object. Instances
 * come only from the static factories. fromLatnEntries copies coordinates out of existing points,
 * while fromRecordAndLocation parses them from a mileage record's strings and a recovered
 * location. fromOrderDetail turns an order's start coordinates into a single point. Each factory
 * branches on MapTypeConfig.isBdMap(), writing bd_lat/bd_lon in one case and lat/lon in the other,
 * so the unused pair keeps its default. Failures are caught and logged, and a partly filled result
 * is returned instead of null.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class TripLocationInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the simple class name, used as the tag for FileLogger entries.
     */
    public static final String TAG = TripLocationInfo.class.getSimpleName();
    /**
     * 预估取车点
     */
    public LatnEntry estimatedStartPoint = null;
    /**
     * 预估还车点
     */
    public LatnEntry estimatedEndPoint = null;
    /**
     * 实际取车点
     */
    public LatnEntry actualStartPoint = null;
    /**
     * 实际还车点
     */
    public LatnEntry actualEndPoint = null;
    /**
     * 起始点
     */
    public LatnEntry firstPoint = null;
    /**
     * 结束点
     */
    public LatnEntry lastPoint = null;

    /**
     * Private, so callers must go through the static factories.
     */
    private TripLocationInfo() {
    }

    /**
     * Turns the order's start latitude and longitude strings into one point. It does not build a
     * TripLocationInfo.
     */
    public static LatnEntry fromOrderDetail(OrderDetail orderDetail) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderDetail}, null, changeQuickRedirect, true,
                11563, new Class[]{OrderDetail.class}, LatnEntry.class);
        if (proxyResult.isSupported) {
            return (LatnEntry) proxyResult.result;
        }
        LatnEntry latnEntry = null;
        try {
            if (MapTypeConfig.getInstance().isBdMap()) {
                // The entry is created before parsing, so a bad value or a null orderDetail still
                // returns a non-null entry with the unparsed fields at their defaults. For
                // example, an unparsable longitude leaves bd_lat set and bd_lon unset.
                latnEntry = new LatnEntry();
                // Double.parseDouble throws on null or non-numeric text, and the catch below
                // absorbs the exception.
                latnEntry.bd_lat = Double.parseDouble(orderDetail.startlatitude);
                latnEntry.bd_lon = Double.parseDouble(orderDetail.startlongitude);
            } else {
                latnEntry = new LatnEntry();
                latnEntry.lat = Double.parseDouble(orderDetail.startlatitude);
                latnEntry.lon = Double.parseDouble(orderDetail.startlongitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latnEntry;
    }


    /**
     * Builds a result from three existing points. startPoint supplies both the estimated and
     * actual start, recoverCarPoint the estimated end, and endPoint the actual end.
     */
    public static TripLocationInfo fromLatnEntries(LatnEntry startPoint, LatnEntry endPoint, LatnEntry recoverCarPoint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startPoint, endPoint, recoverCarPoint}, null,
                changeQuickRedirect, true, 11565, new Class[]{LatnEntry.class, LatnEntry.class, LatnEntry.class},
                TripLocationInfo.class);
        if (proxyResult.isSupported) {
            return (TripLocationInfo) proxyResult.result;
        }
        TripLocationInfo result = new TripLocationInfo();

        // Pre-set so that the start point is still the recovery point if isBdMap() throws before
        // either branch runs. Either branch then replaces it with a copy of startPoint.
        result.estimatedStartPoint = recoverCarPoint;
        try {
            if (MapTypeConfig.getInstance().isBdMap()) {
                //预估取车点
                result.estimatedStartPoint = new LatnEntry();
                // Every point is a new entry holding copied values, so later changes to the input
                // entries do not reach the result.
                result.estimatedStartPoint.bd_lat = startPoint.bd_lat;
                result.estimatedStartPoint.bd_lon = startPoint.bd_lon;

                //预估还车点
                result.estimatedEndPoint = new LatnEntry();
                result.estimatedEndPoint.bd_lat = recoverCarPoint.bd_lat;
                result.estimatedEndPoint.bd_lon = recoverCarPoint.bd_lon;

                //实际取车点
                result.actualStartPoint = new LatnEntry();
                result.actualStartPoint.bd_lat = startPoint.bd_lat;
                result.actualStartPoint.bd_lon = startPoint.bd_lon;
                // Only the actual points carry a time. startPoint's localTime goes into both time
                // and localTime, so the two stay equal.
                result.actualStartPoint.time = startPoint.localTime;
                result.actualStartPoint.localTime = result.actualStartPoint.time;

                //实际还车点
                result.actualEndPoint = new LatnEntry();
                result.actualEndPoint.bd_lat = endPoint.bd_lat;
                result.actualEndPoint.bd_lon = endPoint.bd_lon;
                result.actualEndPoint.time = endPoint.localTime;
                result.actualEndPoint.localTime = result.actualEndPoint.time;

            } else {
                //预估取车点
                result.estimatedStartPoint = new LatnEntry();
                result.estimatedStartPoint.lat = startPoint.lat;
                result.estimatedStartPoint.lon = startPoint.lon;

                //预估还车点
                result.estimatedEndPoint = new LatnEntry();
                result.estimatedEndPoint.lat = recoverCarPoint.lat;
                result.estimatedEndPoint.lon = recoverCarPoint.lon;

                //实际取车点
                result.actualStartPoint = new LatnEntry();
                result.actualStartPoint.lat = startPoint.lat;
                result.actualStartPoint.lon = startPoint.lon;
                result.actualStartPoint.time = startPoint.localTime;
                result.actualStartPoint.localTime = result.actualStartPoint.time;

                //实际还车点
                result.actualEndPoint = new LatnEntry();
                result.actualEndPoint.lat = endPoint.lat;
                result.actualEndPoint.lon = endPoint.lon;
                result.actualEndPoint.time = endPoint.localTime;
                result.actualEndPoint.localTime = result.actualEndPoint.time;

            }

        } catch (Exception e) {
            e.printStackTrace();
            // A null input stops the copying at its first dereference. Points assigned before that
            // keep their values, later ones stay null, and the result is still returned.
            FileLogger.errorWithStackTrace(TAG, "getComputeInfo", e);
        }
        return result;
    }

    /**
     * The start and estimated end come from the record's coordinate strings, and the actual end
     * comes from the recovered DLocation.
     */
    public static TripLocationInfo fromRecordAndLocation(MileageRecordOperater record, DLocation recoverCarLocation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{record, recoverCarLocation}, null,
                changeQuickRedirect, true, 11566, new Class[]{MileageRecordOperater.class, DLocation.class},
                TripLocationInfo.class);
        if (proxyResult.isSupported) {
            return (TripLocationInfo) proxyResult.result;
        }
        TripLocationInfo result = new TripLocationInfo();
        try {
            // This choice decides which coordinate pair the fill helpers write; the other pair is
            // never set.
            if (MapTypeConfig.getInstance().isBdMap()) {
                fillWithBdGps(record, recoverCarLocation, result);
            } else {
                fillWithGps(record, recoverCarLocation, result);
            }

        } catch (Exception e) {
            // A number-format error or a null record raised inside a fill helper lands here,
            // leaving the points filled so far in place.
            e.printStackTrace();
            FileLogger.errorWithStackTrace(TAG, "getComputeInfo", e);
        }
        return result;
    }

    /**
     * Writes only the plain lat/lon fields; it runs when isBdMap() is false.
     */
    private static void fillWithGps(MileageRecordOperater record, DLocation recoverCarLocation,
                                    TripLocationInfo result) {
        if (PatchProxy.proxy(new Object[]{record, recoverCarLocation, result}, null, changeQuickRedirect, true, 11567,
                new Class[]{MileageRecordOperater.class, DLocation.class, TripLocationInfo.class},
                void.class).isSupported) {
            return;
        }
        //估计起始点
        result.estimatedStartPoint = new LatnEntry();
        // Null or empty strings become 0 through TextUtils.isEmpty. Any other text must parse, or
        // NumberFormatException ends the fill early.
        result.estimatedStartPoint.lat = TextUtils.isEmpty(record.latFrom) ? 0 : Double.parseDouble(record.latFrom);
        result.estimatedStartPoint.lon = TextUtils.isEmpty(record.lonFrom) ? 0 : Double.parseDouble(record.lonFrom);
        //估计终点（订单设置里面的还车点）
        result.estimatedEndPoint = new LatnEntry();
        // The estimated end uses estimateBoardLat and estimateBoardLon, not the recovery location.
        result.estimatedEndPoint.lat = TextUtils.isEmpty(record.estimateBoardLat) ? 0 : Double.parseDouble(record.estimateBoardLat);
        result.estimatedEndPoint.lon = TextUtils.isEmpty(record.estimateBoardLon) ? 0 : Double.parseDouble(record.estimateBoardLon);
        //真实起始点
        result.actualStartPoint = new LatnEntry();
        // The actual start repeats the estimated start coordinates and adds record.nodeBeginTime
        // as both time and localTime.
        result.actualStartPoint.lat = TextUtils.isEmpty(record.latFrom) ? 0 : Double.parseDouble(record.latFrom);
        result.actualStartPoint.lon = TextUtils.isEmpty(record.lonFrom) ? 0 : Double.parseDouble(record.lonFrom);
        result.actualStartPoint.time = record.nodeBeginTime;
        result.actualStartPoint.localTime = result.actualStartPoint.time;

        // actualEndPoint is always a new entry. With a null recoverCarLocation it keeps default
        // coordinates and times instead of being null.
        result.actualEndPoint = new LatnEntry();
        if (recoverCarLocation != null) {
            result.actualEndPoint.lat = recoverCarLocation.getLatitude();
            result.actualEndPoint.lon = recoverCarLocation.getLongitude();
            // Both time fields take the location's getTime() value.
            result.actualEndPoint.time = recoverCarLocation.getTime();
            result.actualEndPoint.localTime = recoverCarLocation.getTime();
        }
    }

    private static void fillWithBdGps(MileageRecordOperater record, DLocation recoverCarLocation,
                                      TripLocationInfo result) {
        if (PatchProxy.proxy(new Object[]{record, recoverCarLocation, result}, null, changeQuickRedirect, true, 11568,
                new Class[]{MileageRecordOperater.class, DLocation.class, TripLocationInfo.class},
                void.class).isSupported) {
            return;
        }
        //估计起始点
        result.estimatedStartPoint = new LatnEntry();
        // Follows the same steps as fillWithGps but writes bd_lat and bd_lon. The record strings
        // are parsed as given, with no coordinate conversion in this method.
        result.estimatedStartPoint.bd_lat = TextUtils.isEmpty(record.latFrom) ? 0 : Double.parseDouble(record.latFrom);
        result.estimatedStartPoint.bd_lon = TextUtils.isEmpty(record.lonFrom) ? 0 : Double.parseDouble(record.lonFrom);
        //估计终点（订单设置里面的还车点）
        result.estimatedEndPoint = new LatnEntry();
        result.estimatedEndPoint.bd_lat = TextUtils.isEmpty(record.estimateBoardLat) ? 0 : Double.parseDouble(record.estimateBoardLat);
        result.estimatedEndPoint.bd_lon = TextUtils.isEmpty(record.estimateBoardLon) ? 0 : Double.parseDouble(record.estimateBoardLon);
        //真实起始点
        result.actualStartPoint = new LatnEntry();
        result.actualStartPoint.bd_lat = TextUtils.isEmpty(record.latFrom) ? 0 : Double.parseDouble(record.latFrom);
        result.actualStartPoint.bd_lon = TextUtils.isEmpty(record.lonFrom) ? 0 : Double.parseDouble(record.lonFrom);
        result.actualStartPoint.time = record.nodeBeginTime;
        result.actualStartPoint.localTime = result.actualStartPoint.time;

        result.actualEndPoint = new LatnEntry();
        if (recoverCarLocation != null) {
            // The location's latitude and longitude go into the bd_ fields unchanged.
            result.actualEndPoint.bd_lat = recoverCarLocation.getLatitude();
            result.actualEndPoint.bd_lon = recoverCarLocation.getLongitude();
            result.actualEndPoint.time = recoverCarLocation.getTime();
            result.actualEndPoint.localTime = recoverCarLocation.getTime();
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11574,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        try {
            // Each accepted point adds "label:json,", so a non-empty result ends with a comma.
            // Points LocationUtils.isEntryInChina rejects are left out entirely, firstPoint and
            // lastPoint included.
            if (LocationUtils.isEntryInChina(estimatedStartPoint)) {
                builder.append("estimatedStart:").append(estimatedStartPoint.toJsonString()).append(",");
            }
            if (LocationUtils.isEntryInChina(estimatedEndPoint)) {
                builder.append("estimatedEnd:").append(estimatedEndPoint.toJsonString()).append(",");
            }
            if (LocationUtils.isEntryInChina(actualStartPoint)) {
                builder.append("actualStart:").append(actualStartPoint.toJsonString()).append(",");
            }
            if (LocationUtils.isEntryInChina(actualEndPoint)) {
                builder.append("actualEnd:").append(actualEndPoint.toJsonString()).append(",");
            }
            if (LocationUtils.isEntryInChina(firstPoint)) {
                builder.append("first:").append(firstPoint.toJsonString()).append(",");
            }
            if (LocationUtils.isEntryInChina(lastPoint)) {
                builder.append("last:").append(lastPoint.toJsonString()).append(",");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception, the text built up to that point is returned.
            FileLogger.errorWithStackTrace(TAG, "toString", e);
        }
        return builder.toString();
    }
}
