/*
 * Requests the hot-spot fences near a position and turns the returned array into HotSpotInfoEntry
 * objects, each with an id and a name. setLocationParams fills the request from the coordinates
 * and a RegecodeInfo, and each response replaces hotSpots. Errors show no tip.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.hotspotqueue.HotSpotInfoEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSpotFenceListOperater extends BaseOperater {
    public ArrayList<HotSpotInfoEntry> hotSpots;

    public HotSpotFenceListOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/dispatch/hotFenceInfoList";
    }

    @Override
    public void handleData(JSONObject data) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }

    @Override
    public void handleArrayData(JSONArray data) {
        // The list is rebuilt on every call, so a null or JSONObject.NULL array leaves it empty
        // rather than holding earlier results.
        hotSpots = new ArrayList<>();
        if (!JSONObject.NULL.equals(data)) {
            for (int i = 0; i < data.length(); ++i) {
                try {
                    HotSpotInfoEntry entry = new HotSpotInfoEntry();
                    JSONObject obj = (JSONObject) data.get(i);

                    // getInt throws when hotFenceId is missing or not numeric, and the catch skips
                    // only that element. Three items with one lacking an id give a list of two.
                    entry.hotFenceId = obj.getInt("hotFenceId");
                    entry.name = obj.optString("name");

                    hotSpots.add(entry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * regecodeInfo must be non-null because its getters are called directly, and the coordinates
     * are sent as strings.
     */
    public void setLocationParams(double lat, double lon, RegecodeInfo regecodeInfo) {
        params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
        params.put("lon", String.valueOf(lon));
        params.put("lat", String.valueOf(lat));

        params.put("cityName", regecodeInfo.getCityName());
        params.put("districtName", regecodeInfo.getDistrictName());
        params.put("mapAPICommParam", regecodeInfo.getJsonObject());
    }
}
