/*
 * Fetches the served city list and splits it into hot cities and all cities, each as BaseCityInfo.
 * The map type goes into params at construction. handleData appends to both lists and tags each
 * city with extraFlag: "#" for hot cities, and otherwise the upper-cased first letter of cityPy.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.BaseCityInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerCityListOperator extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Neither list is ever cleared, so a second handleData call appends another copy of the same
     * cities.
     */
    private ArrayList<BaseCityInfo> hotCityList = new ArrayList<>();
    private ArrayList<BaseCityInfo> cityList = new ArrayList<>();

    public ServerCityListOperator(Context context) {
        super(context);
        this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
    }

    public ArrayList<BaseCityInfo> getCityList() {
        return this.cityList;
    }

    public ArrayList<BaseCityInfo> getHotCityList() {
        return this.hotCityList;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/servercitylist";
    }

    @Override
    public void handleArrayData(JSONArray data) {
    }

    @Override
    public void handleData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8060, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            JSONArray hotCityJson = data.optJSONArray("hotcity");

            // JSONObject.NULL.equals also matches a Java null, so a missing hotcity array is
            // skipped.
            if (!JSONObject.NULL.equals(hotCityJson)) {
                for (int i = 0; i < hotCityJson.length(); i++) {
                    JSONObject tempJson = hotCityJson.optJSONObject(i);
                    BaseCityInfo info = new BaseCityInfo();
                    // cityPy is stored as cityEn, and every field defaults to "" when absent.
                    info.cityEn = tempJson.optString("cityPy", "");
                    info.cityName = tempJson.optString("cityName", "");
                    info.showCityName = tempJson.optString("showCityName", "");
                    info.cityId = tempJson.optString("cityId", "");
                    // Hot cities always get "#", whatever their cityPy.
                    info.extraFlag = "#";
                    this.hotCityList.add(info);
                }
            }

            JSONArray localCityJson = data.optJSONArray("city");
            if (!JSONObject.NULL.equals(localCityJson)) {
                for (int i = 0; i < localCityJson.length(); i++) {
                    JSONObject tempJson = localCityJson.optJSONObject(i);
                    BaseCityInfo info = new BaseCityInfo();
                    info.cityEn = tempJson.optString("cityPy", "");
                    info.cityName = tempJson.optString("cityName", "");
                    info.showCityName = tempJson.optString("showCityName", "");
                    info.cityId = tempJson.optString("cityId", "");
                    // For example, cityPy "beijing" gives "B", while an empty or missing cityPy
                    // falls back to "#".
                    if (TextUtils.isEmpty(info.cityEn) || info.cityEn.length() <= 0) {
                        info.extraFlag = "#";
                    } else {
                        info.extraFlag = info.cityEn.substring(0, 1).toUpperCase();
                    }
                    cityList.add(info);
                }
            }
        }
    }
}
