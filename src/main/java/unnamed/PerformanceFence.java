/*
 * Queries performance fences for a location, city and district at a given time and parses them
 * into polygon entries with bonus, factor and flag. putQueryParams fills the inherited params map
 * and needs a non-null regecodeInfo; the reply is read only through handleArrayData, which expects
 * a top-level JSON array, while handleData does nothing.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DensitityPerformanceEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFence extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String centerLon = "centerLon";
    private final String centerLat = "centerLat";

    /**
     * Reused across replies: handleArrayData clears it first, so it reflects only the latest
     * array.
     */
    public List<DensitityPerformanceEntry> performanceEntries = new ArrayList<>();

    public PerformanceFence(Context context) {
        super(context);
    }

    public void putQueryParams(double lon, double lat, String cityName, String areaName, int flag, String queryTime, RegecodeInfo regecodeInfo) {
        if (!PatchProxy.proxy(new Object[]{new Double(lon), new Double(lat), cityName, areaName, new Integer(flag), queryTime, regecodeInfo}, this, changeQuickRedirect, false, 8045, new Class[]{Double.TYPE, Double.TYPE, String.class, String.class, Integer.TYPE, String.class, RegecodeInfo.class}, Void.TYPE).isSupported) {
            this.params.put("lon", lon);
            this.params.put("lat", lat);
            this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
            this.params.put("cityName", cityName);
            // The areaName argument is sent under the key districtName, and flag under queryType.
            this.params.put("districtName", areaName);
            this.params.put("queryType", flag);
            this.params.put("queryTime", queryTime);
            this.params.put("mapAPICommParam", regecodeInfo.getJsonObject());
        }
    }

    @Override
    public String getUrlAction() {
        return "de/getPerformanceFence";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
        if (!PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 8046, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            this.performanceEntries.clear();

            // A JSONException, such as an element without a points array, stops the loop: fences
            // already added remain and the rest are skipped.
            try {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    DensitityPerformanceEntry entry = new DensitityPerformanceEntry();
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    // The center is set only when both keys exist; otherwise midLatLng and
                    // midLatLngBD keep whatever a new DensitityPerformanceEntry holds.
                    if (obj.has("centerLat") && obj.has("centerLon")) {
                        entry.midLatLng = new LatLng(obj.optDouble("centerLat"), obj.optDouble("centerLon"));
                        entry.midLatLngBD = new com.baidu.mapapi.model.LatLng(obj.optDouble("centerLat"), obj.optDouble("centerLon"));
                    }

                    entry.bonus = obj.optInt("bonus");
                    entry.factor = obj.optDouble("factor");
                    // The reply's activeFlag lands in flag; a missing bonus or activeFlag becomes
                    // 0 and a missing factor NaN.
                    entry.flag = obj.optInt("activeFlag");
                    entry.latLng = new ArrayList<>();
                    entry.latLngBD = new ArrayList<>();
                    JSONArray array = obj.getJSONArray("points");

                    // one extra pass repeats the first point to close the polygon
                    for (int j = 0; j < array.length() + 1; ++j) {
                        JSONObject latlnglist;
                        // With n points the loop runs n + 1 times and the last pass rereads index
                        // 0, e.g. four points store five; an empty points array makes get(0) throw
                        // and ends parsing.
                        if (j == array.length()) {
                            latlnglist = (JSONObject) array.get(0);
                        } else {
                            latlnglist = (JSONObject) array.get(j);
                        }

                        // Both lists take the same raw values, latitude first, as both LatLng
                        // constructors expect.
                        entry.latLng.add(new LatLng(latlnglist.optDouble("lat"), latlnglist.optDouble("lon")));
                        entry.latLngBD.add(new com.baidu.mapapi.model.LatLng(latlnglist.optDouble("lat"), latlnglist.optDouble("lon")));
                    }

                    this.performanceEntries.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
