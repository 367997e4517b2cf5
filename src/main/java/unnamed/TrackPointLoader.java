/*
 * Reads the stored idle-car GPS rows for one order id into new LatLonPoint objects, in the order
 * the database returns them.
 */
package unnamed;

import android.database.Cursor;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TrackPointLoader implements PointLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<LatLonPoint> loadPoints(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 7652, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The list is never null: a failed query gives an empty list, and a row that fails to read
        // is skipped while the other rows are kept.
        List<LatLonPoint> pointBuffer = new ArrayList<>();
        Cursor cursor = null;
        try {
            // String.valueOf turns a null orderId into the text "null", which is then matched as
            // an idle_id.
            cursor = DcarDatabase.getInstance().query("t_gps_idlecar", (String[]) null, "idle_id=?", new String[]{String.valueOf(orderId)}, (String) null, (String) null, (String) null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        LatLonPoint point = new LatLonPoint();
                        point.sourceID = cursor.getInt(cursor.getColumnIndex("source_id"));
                        // The setting picks which pair of string columns feeds lat and lon; a
                        // missing column or a value Double.parseDouble cannot read throws and
                        // drops only that row.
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
                        // localTime comes from p_time; NearestPointFinder ignores points where it
                        // is 0 or less.
                        point.localTime = cursor.getLong(cursor.getColumnIndex("p_time"));
                        pointBuffer.add(point);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // The cursor is closed on every exit, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return pointBuffer;
    }
}
