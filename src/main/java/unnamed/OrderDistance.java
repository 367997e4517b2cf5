/*
 * Asks the server to compute an order's distance from app-side mileage data and stores the figures
 * it returns. putDistanceParams fills the inherited params map, adding an end position only when
 * the end-position filter setting is on; handleData copies the reply into private fields read
 * through the getters, and getErrorTip turns error tips off for this request.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDistance extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    private double distance = 0.0;
    private double polestarDistance = 0.0;
    private int realtimeMile = 0;
    private int pointNum = 0;

    private int flinkLabel = 0;
    private double flinkGrade = 0.0;
    private String flinkDetail;
    private boolean alterDistance;

    public OrderDistance(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/computeDistance";
    }

    public void putDistanceParams(String orderId, double appMileage, long appLocationNumber, long appFilterNumber, RegecodeInfo regecodeInfo, LatnEntry location, int appMileageCredible, int polestarFlag) {
        // Returns early when PatchProxy.proxy reports the call as supported; otherwise the order
        // and mileage fields, deviceType and polestarFlag are sent on every call.
        if (PatchProxy.proxy(new Object[]{orderId, new Double(appMileage), new Long(appLocationNumber), new Long(appFilterNumber), regecodeInfo, location, new Integer(appMileageCredible), new Integer(polestarFlag)}, this, changeQuickRedirect, false, 8023, new Class[]{String.class, Double.TYPE, Long.TYPE, Long.TYPE, RegecodeInfo.class, LatnEntry.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("orderId", orderId);
        this.params.put("appMileage", appMileage);
        this.params.put("appLocationNumber", appLocationNumber);
        this.params.put("appFilterNumber", appFilterNumber);
        this.params.put("appMileageCredible", appMileageCredible);
        // End position source: regecodeInfo wins when present and supplies its own lat, lon and
        // mapFlag; otherwise location is used with mapAPICommParam set to null and the map type
        // from MapTypeConfig; with both null, none of these four keys is added.
        if (SettingEntry.getIsFilterEndPositionEnabled()) {
            if (regecodeInfo != null) {
                this.params.put("mapAPICommParam", regecodeInfo.getJsonObject());
                this.params.put("lat", regecodeInfo.getLat());
                this.params.put("lon", regecodeInfo.getLon());
                this.params.put("mapFlag", regecodeInfo.getMapFlag());
                // The payload is logged only when regecodeInfo holds a JSON object, so a null one
                // never reaches toString.
                if (regecodeInfo.getJsonObject() != null) {
                    FileLogger.debug("DCarFreeRideCacl", "StopServicePointModify:" + regecodeInfo.getJsonObject().toString());
                }
            } else if (location != null) {
                this.params.put("mapAPICommParam", null);
                this.params.put("lat", location.lat);
                this.params.put("lon", location.lon);
                this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
                FileLogger.debug("DCarFreeRideCacl", "StopServicePointModify:" + location.toJsonString());
            }
        }
        this.params.put("deviceType", 2);
        this.params.put("polestarFlag", polestarFlag);
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8024, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Missing numeric keys default to 0.0 or 0 and a missing ifAlterDistance reads as false,
        // so every getter returns a value even after a sparse reply.
        this.distance = jsonObject.optDouble("distance", 0.0);
        this.polestarDistance = jsonObject.optDouble("polestarDistance", 0.0);
        this.realtimeMile = jsonObject.optInt("realtimeMile");
        this.pointNum = jsonObject.optInt("pointNum");
        this.flinkLabel = jsonObject.optInt("flinkLabel");
        this.flinkGrade = jsonObject.optDouble("flinkGrade", 0.0);
        this.flinkDetail = jsonObject.optString("flinkDetail");
        // The reply key is ifAlterDistance while the field and getter use alterDistance.
        this.alterDistance = jsonObject.optBoolean("ifAlterDistance");
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
    }

    @Override
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.NONE;
    }

    public double getPolestarDistance() {
        return this.polestarDistance;
    }

    public int getRealtimeMile() {
        return this.realtimeMile;
    }

    public int getPointNum() {
        return this.pointNum;
    }

    public double getDistance() {
        return this.distance;
    }

    public int getFlinkLabel() {
        return this.flinkLabel;
    }

    public double getFlinkGrade() {
        return this.flinkGrade;
    }

    public boolean isAlterDistance() {
        return this.alterDistance;
    }
}
