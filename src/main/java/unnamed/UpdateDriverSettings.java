/*
 * Copies a driver's settings entry into the params of a request to the base updateSettings
 * endpoint. Errors show no tip, and the reply is ignored.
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

/**
 * <p>Description:更新基础设置</p>
 */

public class UpdateDriverSettings extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateDriverSettings(Context context) {
        super(context);
    }

    public void setDriverSettings(SettingEntry.DriverSetting driverSetting) {
        if (PatchProxy.proxy(new Object[]{driverSetting}, this, changeQuickRedirect, false, 8148, new Class[]{SettingEntry.DriverSetting.class}, Void.TYPE).isSupported) {
            return;
        }
        // driverSetting must be non-null, since each value here is read from it directly.
        params.put("autoNavigation", driverSetting.autoNavigation);
        params.put("useGaodeapp", driverSetting.useGaodeapp);
        params.put("orangeAutoReceive", driverSetting.orangeAutoReceive);
        params.put("isAcceptBluePush", driverSetting.isAcceptBluePush);
        params.put("acceptBlueStartTime", driverSetting.acceptBlueStartTime);
        params.put("acceptBlueEndTime", driverSetting.acceptBlueEndTime);
        // The degrade acceptance flag and degrade order type are sent only when CarGroupFactory
        // says the account's car group is not a no-degrade type.
        if (!CarGroup.CarGroupFactory.isNoDegradeGroupType(Account.get().carGroupId)) {
            params.put("isAcceptDegrade", driverSetting.isAcceptDegrade);
            params.put("degradeOrderType", driverSetting.degradeOrderType);
        }
        params.put("trafficRestrict", driverSetting.trafficRestrict);
        // serviceCityId comes from the logged-in Account, not from driverSetting.
        params.put("serviceCityId", Account.get().serviceCityId);
        // A trafficFenceId of -1 leaves the key out, and any other value, including 0, is sent.
        if (driverSetting.trafficFenceId != -1) {
            params.put("trafficFenceId", driverSetting.trafficFenceId);
        }
        params.put("hasAcceptFarawayDistanceOrder", driverSetting.hasAcceptFarawayDistanceOrder);
    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/updateSettings";
    }

    @Override
    public void handleData(JSONObject jsonData) {

    }

    @Override
    public void handleArrayData(JSONArray arrayData) {

    }
}
