/*
 * Asks for nearby cars around a point and turns the result into DriverLocationEntry objects.
 * setLatLonParams fills params. handleData (object holding carList) or handleArrayData (bare
 * array) then replaces driverLocations with a new list. The object path also fills a Baidu LatLng
 * and the icon URL, while the array path fills only the AMap LatLng and the car id.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DriverLocationEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverNearbyCarOperator extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an immutable empty list so readers see no cars before a result; each handler swaps
     * in a fresh ArrayList rather than adding to this one.
     */
    public List<DriverLocationEntry> driverLocations = Collections.emptyList();

    public DriverNearbyCarOperator(Context context) {
        super(context);
    }

    /**
     * Argument order is lat then lon, the reverse of FenceListOperator.setLatLonParams.
     */
    public void setLatLonParams(double lat, double lon, RegecodeInfo city) {
        if (PatchProxy.proxy(new Object[]{new Double(lat), new Double(lon), city}, this, changeQuickRedirect, false, 8053, new Class[]{Double.TYPE, Double.TYPE, RegecodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("lon", lon);
        this.params.put("lat", lat);
        this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());

        // city is dereferenced, so it must not be null.
        this.params.put("mapAPICommParam", city.getJsonObject());

    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/dispatch/drivernearbycarlist";
    }

    @Override
    public void handleData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8054, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.driverLocations = new ArrayList();
            // carList is cast straight to JSONArray, so the key has to hold an array.
            JSONArray locationArray = (JSONArray) data.opt("carList");
            for (int i = 0; i < locationArray.length(); i++) {
                try {
                    DriverLocationEntry driverLocation = new DriverLocationEntry();
                    JSONObject locationObject = (JSONObject) locationArray.get(i);
                    driverLocation.latLng = new LatLng(locationObject.optDouble("lat"), locationObject.optDouble("lon"));

                    // Both LatLng types are built from the same lat and lon values; no coordinate
                    // conversion happens here.
                    com.baidu.mapapi.model.LatLng latLngBD = new com.baidu.mapapi.model.LatLng(locationObject.optDouble("lat"), locationObject.optDouble("lon"));
                    driverLocation.latLngBD = latLngBD;
                    driverLocation.carId = locationObject.optLong("carid");

                    driverLocation.iconUrl = locationObject.optString("iconUrl");
                    this.driverLocations.add(driverLocation);
                    // Logs the whole list after each added car, so the last line holds every car.
                    FileLogger.debug("DCar", "get cars: " + this.driverLocations);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handleArrayData(JSONArray locationArray) {
        if (!PatchProxy.proxy(new Object[]{locationArray}, this, changeQuickRedirect, false, 8055, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            this.driverLocations = new ArrayList();
            for (int i = 0; i < locationArray.length(); i++) {
                try {
                    DriverLocationEntry driverLocation = new DriverLocationEntry();
                    JSONObject locationObject = (JSONObject) locationArray.get(i);
                    driverLocation.latLng = new LatLng(locationObject.optDouble("lat"), locationObject.optDouble("lon"));
                    driverLocation.carId = locationObject.optLong("carid");
                    this.driverLocations.add(driverLocation);
                    FileLogger.debug("DCar", "get cars: " + this.driverLocations);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
