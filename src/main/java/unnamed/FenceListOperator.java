/*
 * Requests fences around a point and turns the result into Fence objects with their polygon
 * points. setLatLonParams fills params. handleData resets fences, reads showDesc and mapFlag, then
 * builds each fence that has a points array.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.Fence;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenceListOperator extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the result, not from what setLatLonParams sent.
     */
    public int mapFlag;
    public String showDesc;
    public ArrayList<Fence> fences;

    public FenceListOperator(Context context) {
        super(context);
    }

    /**
     * Takes lon before lat, the reverse of DriverNearbyCarOperator.setLatLonParams.
     */
    public void setLatLonParams(double lon, double lat, RegecodeInfo city) {
        if (PatchProxy.proxy(new Object[]{new Double(lon), new Double(lat), city}, this, changeQuickRedirect, false, 8050, new Class[]{Double.TYPE, Double.TYPE, RegecodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("lon", lon);
        this.params.put("lat", lat);
        this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());

        this.params.put("mapAPICommParam", city.getJsonObject());

    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/fence/getFenceList";
    }

    @Override
    public void handleData(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8051, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset on every call, so a result without fenceList leaves an empty list, not the old
        // fences.
        this.fences = new ArrayList();
        this.showDesc = data.optString("showDesc");
        this.mapFlag = data.optInt("mapFlag");


        JSONArray fenceList = data.optJSONArray("fenceList");
        // The null check sits in the loop condition, so a missing fenceList just gives zero
        // iterations.
        for (int i = 0; fenceList != null && i < fenceList.length(); i++) {
            Fence fence = new Fence();
            try {
                JSONObject temp = (JSONObject) fenceList.get(i);

                fence.ifOpen = temp.optBoolean("ifOpen");
                fence.openPeriod = temp.optString("openPeriod");
                fence.centerLat = temp.optString("centerLat");
                fence.centerLon = temp.optString("centerLon");

                JSONArray array = temp.optJSONArray("points");
                // continue runs before add, so the half-filled fence is dropped; an empty points
                // array, by contrast, keeps the fence with an empty latlonList.
                if (array == null) {
                    continue;
                }
                fence.latlonList = new ArrayList();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject temp2 = (JSONObject) array.get(j);
                    fence.latlonList.add(new LatLng(temp2.optDouble("lat"), temp2.optDouble("lon")));
                }

                this.fences.add(fence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleArrayData(JSONArray data) {
    }
}
