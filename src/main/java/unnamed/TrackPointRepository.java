/*
 * Loads an order's stored GPS fixes for the START_SERVICE state from the t_gps table and turns
 * each cursor row into a LatLonPoint.
 */
package unnamed;

import android.database.Cursor;

import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TrackPointRepository implements PointLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<LatLonPoint> loadPoints(String orderId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 7680, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Never returns null. On a query error the exception is printed and the points read so far
        // are returned.
        List<LatLonPoint> pathList = new ArrayList<LatLonPoint>();
        Cursor cursor = null;
        int state = OrderStatus.START_SERVICE.getValue();
        try {
            // No orderBy is passed, so points come in the order the query yields them, and nothing
            // here sorts them by time.
            cursor = DcarDatabase.getInstance().query("t_gps", null,
                    "uid=? and state=?",
                    new String[]{String.valueOf(orderId), String.valueOf(state)},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    readPoint(pathList, cursor, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The cursor is closed even when reading fails.
                cursor.close();
            }
        }
        return pathList;
    }

    /**
     * 读取点位信息
     */
    private void readPoint(List<LatLonPoint> pathList, Cursor cursor, LatLonPoint lastPoint) {
        if (PatchProxy.proxy(new Object[]{pathList, cursor, lastPoint}, this, changeQuickRedirect, false, 7681, new Class[]{List.class, Cursor.class, LatLonPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A row that throws while being read is skipped, for example when a null coordinate
            // string reaches Double.parseDouble. The item is added only after every field is set.
            LatLonPoint item = new LatLonPoint();
            item.sourceID = cursor.getInt(cursor.getColumnIndex("source_id"));
            // This setting only picks which pair of coordinate columns fills lat and lon.
            if (DriftSettings.useBdCoordinates()) {
                item.lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("bd_lat")));
                item.lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("bd_lon")));
            } else {
                item.lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lat")));
                item.lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lon")));
            }
            // time and localTime come from separate columns. The mileage code uses localTime for
            // gap tests and time for the expected point count.
            item.time = cursor.getLong(cursor.getColumnIndex("time"));
            item.accuracy = cursor.getFloat(cursor.getColumnIndex("accuracy"));
            item.altitude = cursor.getDouble(cursor.getColumnIndex("altitude"));
            item.bearing = cursor.getFloat(cursor.getColumnIndex("bearing"));
            item.speed = cursor.getFloat(cursor.getColumnIndex("speed"));
            item.provider = cursor.getString(cursor.getColumnIndex("provider"));
            item.localTime = cursor.getLong(cursor.getColumnIndex("p_time"));

            pathList.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
