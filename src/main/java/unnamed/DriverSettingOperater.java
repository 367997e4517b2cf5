/*
 * Fetches the driver's order settings for the account's service city and copies the reply fields
 * into a new SettingEntry.DriverSetting. The city id is read from Account once, in the
 * constructor, so a later change of city needs a new instance. Besides filling driverSetting,
 * handleData passes the auto-receive choice to the static SettingEntry.setAutoAgainstOrder.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

// 司机配置信息
public class DriverSettingOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SettingEntry.DriverSetting driverSetting;

    public DriverSettingOperater(Context context) {
        super(context);
        params.put("serviceCityId", Account.get().serviceCityId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/queryOrderSettings";
    }

    @Override
    public void handleData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8114,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            driverSetting = new SettingEntry.DriverSetting();
            // Integer fields use optInt, so any missing key reads as 0.
            driverSetting.acceptBlueEndTime = data.optInt("acceptBlueEndTime");
            driverSetting.acceptBlueStartTime = data.optInt("acceptBlueStartTime");
            driverSetting.alertTime = data.optInt("alertTime");
            driverSetting.autoNavigation = data.optInt("autoNavigation");
            driverSetting.degradeOrderType = data.optInt("degradeOrderType");
            driverSetting.isAcceptBluePush = data.optInt("isAcceptBluePush");
            driverSetting.isAcceptBusinessCar = data.optInt("isAcceptBusinessCar");
            driverSetting.isAcceptDegrade = data.optInt("isAcceptDegrade");
            driverSetting.orangeAutoReceive = data.optInt("orangeAutoReceive");
            driverSetting.useGaodeapp = data.optInt("useGaodeapp");
            driverSetting.degradeOrderTip = data.optString("degradeOrderTip");
            // The JSON key is trafficRestrict while the field is trafficControl; keep the two
            // apart when renaming either.
            driverSetting.trafficControl = data.optInt("trafficRestrict");
            driverSetting.trafficFenceTip = data.optString("trafficFenceTip");
            driverSetting.trafficFenceId = data.optInt("trafficFenceId");
            driverSetting.hasAcceptFarawayDistanceOrder = data.optInt("hasAcceptFarawayDistanceOrder");
            // The explicit fallback makes a missing or non-numeric distance read as 0.0 instead of
            // NaN.
            driverSetting.subsidyDispatchDistance = data.optDouble("subsidyDispatchDistance", 0);
            // optBoolean gives false when the key is missing.
            driverSetting.isComfortLevelA = data.optBoolean("isComfortLevelA");

            //是否开启抢单接单功能
            SettingEntry.setAutoAgainstOrder(driverSetting.orangeAutoReceive == 1);
        }
    }

    @Override
    public void handleArrayData(JSONArray data) {

    }
}
