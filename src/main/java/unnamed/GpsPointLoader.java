/*
 * Reads the stored GPS rows for one uid whose state equals the START_SERVICE status value and
 * turns each row into a LatLonPoint, in the order the query yields them. Coordinates come from
 * either the bd_lat/bd_lon columns or the lat/lon columns, chosen by
 * DriftSettings.useBdCoordinates. The remaining fields are copied column by column. A row that
 * fails to convert is skipped, and if the query itself fails, the points gathered so far are
 * returned.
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

public class GpsPointLoader implements PointLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // unnamed.PointLoader
    public List<LatLonPoint> loadPoints(String str) {
        // When PatchProxy reports isSupported, its result is returned as the list and none of the
        // loading below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7719, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        int value = OrderStatus.START_SERVICE.getValue();
        Cursor cursor = null;
        try {
            // The selection binds the uid and the START_SERVICE value, as a string, to its two ?
            // placeholders.
            cursor = DcarDatabase.getInstance().query("t_gps", null, "uid=? and state=?",
                    new String[]{str, String.valueOf(value)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        LatLonPoint latLonPoint = new LatLonPoint();
                        latLonPoint.sourceID = cursor.getInt(cursor.getColumnIndex("source_id"));
                        // The setting is read again for every row. Coordinates are stored as
                        // strings and parsed, so a null or non-numeric value throws, and the inner
                        // catch then drops just this row.
                        if (DriftSettings.useBdCoordinates()) {
                            latLonPoint.lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("bd_lat")));
                            latLonPoint.lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("bd_lon")));
                        } else {
                            latLonPoint.lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lat")));
                            latLonPoint.lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("lon")));
                        }
                        latLonPoint.time = cursor.getLong(cursor.getColumnIndex("time"));
                        latLonPoint.accuracy = cursor.getFloat(cursor.getColumnIndex("accuracy"));
                        latLonPoint.altitude = cursor.getDouble(cursor.getColumnIndex("altitude"));
                        latLonPoint.bearing = cursor.getFloat(cursor.getColumnIndex("bearing"));
                        latLonPoint.speed = cursor.getFloat(cursor.getColumnIndex("speed"));
                        latLonPoint.provider = cursor.getString(cursor.getColumnIndex("provider"));
                        // localTime comes from p_time, not from the time column; it is localTime
                        // that the mileage and cleaning code compares.
                        latLonPoint.localTime = cursor.getLong(cursor.getColumnIndex("p_time"));
                        arrayList.add(latLonPoint);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }
}
