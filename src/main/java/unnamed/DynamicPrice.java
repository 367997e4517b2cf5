/*
 * Fetches dynamic-pricing areas for a position and car type and turns the reply into polygon
 * entries. putPriceParams fills the inherited params map, and handleData parses an object reply
 * into cityName, floatFactor and priceEntries, calling fillCenterPoint for areas that carry a
 * center. Each outline is stored twice from the same numbers, as AMap and as Baidu LatLng, with
 * its first point repeated at the end.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DensitityPriceEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicPrice extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cityName = "";
    public String areaName = "";
    /**
     * Starts as the immutable empty list, so readers see an empty list rather than null before any
     * reply; handleData must swap in a fresh ArrayList before adding to it.
     */
    public List<DensitityPriceEntry> priceEntries = Collections.emptyList();
    /**
     * Null until a reply is parsed; a reply without floatFactor yields NaN, because optDouble
     * returns NaN for a missing key.
     */
    public Double floatFactor;

    public DynamicPrice(Context context) {
        super(context);
    }

    public void putPriceParams(double lat, double lon, int carTypeId, RegecodeInfo regecodeInfo) {
        // regecodeInfo must be non-null because its JSON object is read without a check; the whole
        // body is skipped when PatchProxy.proxy reports the call as supported.
        if (!PatchProxy.proxy(new Object[]{new Double(lat), new Double(lon), new Integer(carTypeId), regecodeInfo}, this, changeQuickRedirect, false, 8047, new Class[]{Double.TYPE, Double.TYPE, Integer.TYPE, RegecodeInfo.class}, Void.TYPE).isSupported) {
            this.params.put("lat", lat);
            this.params.put("lon", lon);
            this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
            this.params.put("carTypeId", carTypeId);
            this.params.put("mapAPICommParam", regecodeInfo.getJsonObject());
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/price/dynamicPrice";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8048, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.priceEntries = new ArrayList<>();

            // A JSONException anywhere ends the whole loop: areas parsed so far stay in
            // priceEntries and later ones are dropped.
            try {
                this.cityName = jsonObject.optString("cityName");
                this.floatFactor = jsonObject.optDouble("floatFactor");
                JSONArray array = (JSONArray)jsonObject.opt("areaList");

                for (int i = 0; i < array.length(); ++i) {
                    DensitityPriceEntry entry = new DensitityPriceEntry();
                    JSONObject obj = (JSONObject) array.get(i);
                    if (obj.has("areaCenterPoint")) {
                        this.fillCenterPoint(entry, obj);
                    }

                    entry.dyFactor = obj.optDouble("dyFactor");
                    entry.areaName = obj.optString("areaName");
                    entry.latLng = new ArrayList<>();
                    entry.latLngBD = new ArrayList<>();
                    if (obj.has("areaCoordinates")) {
                        JSONArray latlnglist = (JSONArray) obj.opt("areaCoordinates");

                        // one extra pass repeats the first point to close the polygon
                        for (int j = 0; j < latlnglist.length() + 1; ++j) {
                            JSONObject lnglat;
                            // Example: three coordinates give j = 0..3, and at j = 3 index 0 is
                            // read again, so the outline holds four points with the last equal to
                            // the first; an empty array makes get(0) throw, ending this and all
                            // later areas.
                            if (j == latlnglist.length()) {
                                lnglat = (JSONObject) latlnglist.get(0);
                            } else {
                                lnglat = (JSONObject) latlnglist.get(j);
                            }

                            // cordy is passed as latitude and cordx as longitude, and both map
                            // types get the same raw values with no conversion.
                            entry.latLng.add(new LatLng(lnglat.optDouble("cordy"), lnglat.optDouble("cordx")));
                            entry.latLngBD.add(new com.baidu.mapapi.model.LatLng(lnglat.optDouble("cordy"), lnglat.optDouble("cordx")));
                        }
                    }

                    this.priceEntries.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 动态价格 中心点
     */
    private void fillCenterPoint(DensitityPriceEntry entry, JSONObject obj) {
        // Any exception, including a non-object areaCenterPoint, is caught here, leaving the
        // entry's center fields unset instead of aborting handleData.
        if (!PatchProxy.proxy(new Object[]{entry, obj}, this, changeQuickRedirect, false, 8049, new Class[]{DensitityPriceEntry.class, JSONObject.class}, Void.TYPE).isSupported) {
            try {
                JSONObject e = (JSONObject)obj.opt("areaCenterPoint");
                entry.midLatLng = new LatLng(e.optDouble("cordy"), e.optDouble("cordx"));
                entry.midLatLngBD = new com.baidu.mapapi.model.LatLng(e.optDouble("cordy"), e.optDouble("cordx"));
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    /**
     * Only object replies are parsed; arrays passed here are ignored.
     */
    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }
}
