/*
 * Reports the driver's current position, network source and reverse-geocode data to the dispatch
 * triggerReceiveOrder endpoint. The static trigger method builds an operater on the application
 * context, fills it through setParams and executes it with a callback that discards the result.
 * Callers therefore get no feedback, and errors show no tip.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class TriggerReceiveOrder extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TriggerReceiveOrder(Context context) {
        super(context);
    }

    /**
     * 触发接单
     *
     * @param isWifi    为 true 时 src 传 3，否则传 2
     * @param lat       纬度
     * @param lon       经度
     * @param regeoInfo 逆地址信息
     */
    public static void trigger(boolean isWifi, double lat, double lon, RegecodeInfo regeoInfo) {
        // isWifi  用3  否则用2
        if (PatchProxy.proxy(new Object[]{new Byte(isWifi ? (byte) 1 : (byte) 0), lat, lon, regeoInfo}, null, changeQuickRedirect, true, 8132, new Class[]{boolean.class, double.class, double.class, RegecodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taking the context from DriverApp means trigger needs no context argument from its
        // caller.
        TriggerReceiveOrder operater = new TriggerReceiveOrder(DriverApp.getInstance2());
        operater.setParams(isWifi, lat, lon, regeoInfo);
        operater.execute(new DataCallback() {
            @Override
            public void onDataResult(boolean hasError, Object data) {
                // noop
            }
        });
    }

    public void setParams(boolean isWifi, double lat, double lon, RegecodeInfo regeoInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(isWifi ? (byte) 1 : (byte) 0), lat, lon, regeoInfo}, this, changeQuickRedirect, false, 8133, new Class[]{boolean.class, double.class, double.class, RegecodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
        // src is sent as the string "3" for Wi-Fi and "2" otherwise, and carType comes from the
        // logged-in Account's car group id.
        params.put("src", isWifi ? "3" : "2");
        params.put("carType", Account.get().carGroupId);
        params.put("curLon", lon);
        params.put("curLat", lat);
        // 注意：该字段持有 regeoInfo.getJsonObject()
        JSONObject jsonObject = regeoInfo.getJsonObject();
        // The reverse-geocode JSON is placed under mapAPICommParam without changes. regeoInfo must
        // be non-null, or calling getJsonObject on it throws a NullPointerException.
        params.put("mapAPICommParam", jsonObject);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/dispatch/triggerReceiveOrder";
    }

    @Override
    public void handleData(JSONObject jsonData) {

    }

    @Override
    public void handleArrayData(JSONArray arrayData) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }

}
