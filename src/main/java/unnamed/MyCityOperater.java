/*
 * Resolves the city for a position. putLocationParams adds the map type, the coordinates and the
 * geocode info's JSON to the request, and handleData copies the reply's localCity object into the
 * one BaseCityInfo that getCityInfo returns. Failures show no error tip.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.BaseCityInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCityOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created up front and filled in place, so getCityInfo never returns null and keeps the same
     * object across replies.
     */
    private BaseCityInfo cityInfo = new BaseCityInfo();

    public MyCityOperater(Context context) {
        super(context);
    }

    public BaseCityInfo getCityInfo() {
        return cityInfo;
    }

    public void putLocationParams(double lat, double lon, RegecodeInfo reInfo) {
        if (!PatchProxy.proxy(new Object[]{new Double(lat), new Double(lon), reInfo}, this, changeQuickRedirect, false, 8102,
                new Class[]{double.class, double.class, RegecodeInfo.class}, void.class).isSupported) {
            params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
            params.put("lon", lon);
            params.put("lat", lat);
            // reInfo must be non-null, since getJsonObject is called on it directly.
            params.put("mapAPICommParam", reInfo.getJsonObject());
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/mycity";
    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8103,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            // The reply must carry a localCity object; optJSONObject returns null otherwise, and
            // the reads below then throw NullPointerException.
            JSONObject jo = jsonObject.optJSONObject("localCity");
            cityInfo.cityName = jo.optString("cityName");
            cityInfo.showCityName = jo.optString("showCityName");
            cityInfo.cityId = jo.optString("cityId");
            // cityEn takes its value from the cityPy key.
            cityInfo.cityEn = jo.optString("cityPy");
        }
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
