/*
 * Keeps the last filtered GPS point of each order in preferences as two string entries, latitude
 * and longitude, keyed by order id, and returns it as a LatnEntry or null. Save, load and remove
 * must use the same order id, because it is the only thing that separates one order's entries from
 * another's.
 */
package unnamed;

import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class FilteredPointStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void saveLastPoint(String orderId, LatLonPoint latLonPoint) {
        if (PatchProxy.proxy(new Object[]{orderId, latLonPoint}, null, changeQuickRedirect, true, 6257, new Class[]{String.class, LatLonPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.debug("filteredLastPoint", "put filteredLastPoint LatLonPoint--->" + latLonPoint + "  orderId-->" + orderId);
        // Keys append the order id directly to the prefix with no separator, so order 42 gives
        // key_filtered_last_point42_lat and key_filtered_last_point42_lon. Coordinates are stored
        // in their decimal string form.
        PrefsUtil.putStringWithCommit("key_filtered_last_point" + orderId + "_lat", "" + latLonPoint.lat, true);
        PrefsUtil.putStringWithCommit("key_filtered_last_point" + orderId + "_lon", "" + latLonPoint.lon, true);
    }

    public static LatnEntry loadLastPoint(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, null, changeQuickRedirect, true, 6258, new Class[]{String.class}, LatnEntry.class);
        if (result.isSupported) {
            return (LatnEntry) result.result;
        }
        // Null when nothing is stored or a stored value fails to parse, so null signals absence.
        LatnEntry entry = null;
        try {
            entry = new LatnEntry();
            String lat = PrefsUtil.getString("key_filtered_last_point" + orderId + "_lat");
            String lon = PrefsUtil.getString("key_filtered_last_point" + orderId + "_lon");
            // A missing or non-numeric value makes parseDouble throw, and the catch below turns
            // that into a null result.
            entry.lat = Double.parseDouble(lat);
            entry.lon = Double.parseDouble(lon);
            FileLogger.debug("filteredLastPoint", "get filteredLastPoint-lat-->" + lat + "  lon=" + lon + "  orderId-->" + orderId);
        } catch (Exception e) {
            e.printStackTrace();
            entry = null;
        }
        return entry;
    }

    public static void removeLastPoint(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, null, changeQuickRedirect, true, 6259, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes both coordinate entries, so a later loadLastPoint for this order returns null.
        PrefsUtil.remove("key_filtered_last_point" + orderId + "_lat");
        PrefsUtil.remove("key_filtered_last_point" + orderId + "_lon");
        FileLogger.debug("filteredLastPoint", "remove orderId--->" + orderId);
    }
}
