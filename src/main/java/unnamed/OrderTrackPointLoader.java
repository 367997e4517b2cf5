/*
 * Loads an order's stored GPS rows from the t_gps table, keeping only rows whose state equals the
 * START_SERVICE status value. Each row becomes a LatLonPoint in cursor order. loadPoints owns the
 * cursor and closes it in every path. addPointFromCursor converts one row and drops it if reading
 * or parsing any column throws, so the list can be shorter than the row count. A failed query
 * returns the points gathered so far, which may be none.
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

public class OrderTrackPointLoader implements PointLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<LatLonPoint> loadPoints(String appOrderId) {
        Object obj;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{appOrderId}, this, changeQuickRedirect, false, 7747, new Class[]{String.class}, List.class);
        if (patchProxyResult.isSupported) {
            obj = patchProxyResult.result;
        } else {
            Cursor cursor = null;
            List arrayList = new ArrayList();
            // State is matched as the string form of the status value, the same way the order id
            // is bound.
            int value = OrderStatus.START_SERVICE.getValue();
            try {
                // Only the selection and its two arguments are given, so all columns are returned
                // in the database's default order.
                cursor = DcarDatabase.getInstance().query("t_gps", null, "uid=? and state=?", new String[]{String.valueOf(appOrderId), String.valueOf(value)}, null, null, null);
                if (cursor != null) {
                    // Rows are read one by one; a bad row does not stop the loop, because
                    // addPointFromCursor catches its own exceptions.
                    while (cursor.moveToNext()) {
                        addPointFromCursor(arrayList, cursor, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor even when the query or a row read throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
            obj = arrayList;
        }
        return (List) obj;
    }

    /**
     * The point is added only after every column reads cleanly, so a half-filled point never
     * reaches the list.
     */
    private void addPointFromCursor(List<LatLonPoint> pointList, Cursor cursor, LatLonPoint lastPoint) {
        if (!PatchProxy.proxy(new Object[]{pointList, cursor, lastPoint}, this, changeQuickRedirect, false, 7748, new Class[]{List.class, Cursor.class, LatLonPoint.class}, void.class).isSupported) {
            try {
                LatLonPoint point = new LatLonPoint();
                point.sourceID = cursor.getInt(cursor.getColumnIndex("source_id"));
                // Coordinates are stored as strings and parsed with Double.parseDouble; a null or
                // malformed value throws and drops the row.
                if (DriftSettings.useBdCoordinates()) {
                    point.lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("bd_lat")));
                    point.lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("bd_lon")));
                } else {
                    point.lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lat")));
                    point.lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lon")));
                }
                point.time = cursor.getLong(cursor.getColumnIndex("time"));
                point.accuracy = cursor.getFloat(cursor.getColumnIndex("accuracy"));
                point.altitude = cursor.getDouble(cursor.getColumnIndex("altitude"));
                point.bearing = cursor.getFloat(cursor.getColumnIndex("bearing"));
                point.speed = cursor.getFloat(cursor.getColumnIndex("speed"));
                point.provider = cursor.getString(cursor.getColumnIndex("provider"));
                // localTime comes from p_time, separate from time; the drift checks measure gaps
                // with localTime.
                point.localTime = cursor.getLong(cursor.getColumnIndex("p_time"));
                pointList.add(point);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
