/*
 * Fetches forecast order-density cells around a position and parses them into colored polygons.
 * putLocationParams fills the inherited params map (regecodeInfo must be non-null), and handleData
 * builds the time label and orderEntries, keeping an AMap and a Baidu point list per cell from the
 * same lat/lng values.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DensitityOrderEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FutureOrderCount extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until handleData runs; each call then replaces it with a new list.
     */
    public List<DensitityOrderEntry> orderEntries;
    public String time = "";

    public FutureOrderCount(Context context) {
        super(context);
    }

    public void putLocationParams(double lon, double lat, RegecodeInfo regecodeInfo) {
        if (!PatchProxy.proxy(new Object[]{new Double(lon), new Double(lat), regecodeInfo}, this, changeQuickRedirect, false, 8043, new Class[]{Double.TYPE, Double.TYPE, RegecodeInfo.class}, Void.TYPE).isSupported) {
            this.params.put("lon", lon);
            this.params.put("lat", lat);
            this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
            this.params.put("mapAPICommParam", regecodeInfo.getJsonObject());
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/orderpre/getFutureOrderCount";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8044, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.orderEntries = new ArrayList<>();
            // Joins the two strings with a dash, e.g. "08:00" and "09:00" give "08:00-09:00";
            // missing keys become empty strings, so the label can be just "-".
            this.time = jsonObject.optString("startTime") + "-" + jsonObject.optString("endTime");
            JSONArray array = jsonObject.optJSONArray("data");

            // The null check in the condition turns a missing or non-array data field into an
            // empty orderEntries list.
            for (int i = 0; array != null && i < array.length(); ++i) {
                DensitityOrderEntry entry = new DensitityOrderEntry();

                // The try sits inside the loop, so a cell without bounds (getJSONArray throws) is
                // skipped alone and later cells still load.
                try {
                    JSONObject obj = (JSONObject) array.get(i);
                    entry.color = obj.optInt("color");
                    JSONArray latlnglist = obj.getJSONArray("bounds");
                    entry.latLng = new ArrayList<>();
                    entry.latLngBd = new ArrayList<>();

                    // Unlike the other polygon parsers here, the first point is not repeated, so
                    // the list holds exactly as many points as bounds.
                    for(int j = 0; j < latlnglist.length(); ++j) {
                        JSONObject lnglat = (JSONObject) latlnglist.get(j);
                        //高德点的集合
                        entry.latLng.add(new LatLng(lnglat.optDouble("lat"), lnglat.optDouble("lng")));
                        //百度点的集合
                        entry.latLngBd.add(new com.baidu.mapapi.model.LatLng(lnglat.optDouble("lat"), lnglat.optDouble("lng")));
                    }

                    this.orderEntries.add(entry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }
}
